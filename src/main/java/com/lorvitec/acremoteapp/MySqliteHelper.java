package com.lorvitec.acremoteapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Opens the local database that stores one row per reading: date, consumption and cost. Every
 * write method closes the connection it opened.
 */
public class MySqliteHelper extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "PowerConsumptionDB";
	// Power Consumption table name
	private static final String TABLE_POWERCONSUMPTION = "powerConsumption";
	// Power Consumption table column names

	public static final String KEY_DATE = "date";
	public static final String KEY_CONSUMPTION = "consumption";
	public static final String KEY_COST = "cost";
	private static final String[] COLUMNS = { KEY_DATE, KEY_CONSUMPTION, KEY_COST };

	public MySqliteHelper(Context context) {
		// No cursor factory is passed, so the default cursor is used. Raising DATABASE_VERSION
		// makes onUpgrade run the next time the database is opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create power consumption table

		String CREATE_POWERCONSUMPTION_TABLE = "CREATE TABLE "
				+ TABLE_POWERCONSUMPTION + " ( " +

				KEY_DATE + " numeric, " + KEY_CONSUMPTION + " real,"+ KEY_COST
				+ " real )";
		// create powerconsumption table
		db.execSQL(CREATE_POWERCONSUMPTION_TABLE);
	}

	/**
	 * Any version change drops the table and builds it again, so every stored reading is lost.
	 * Rows are not carried over.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older power consumption table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_POWERCONSUMPTION);

		// create fresh power consumption table
		this.onCreate(db);
	}

	/**
	 * CRUD operations (create "add", read "get", update, delete)
	 */

	public void addPowerConsumption(PowerConsumption book) {
		// 1. Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		// The date is stored exactly as given. Lookups and updates match it with
		// strftime('%Y-%m-%d', date), so it must be text SQLite date functions can parse, such as
		// "yyyy-MM-dd HH:mm:ss".
		values.put(KEY_DATE, book.getDate()); // get power consumption date
		values.put(KEY_CONSUMPTION, book.getConsumption()); // Consumption
		values.put(KEY_COST, book.getCost()); // get power cost

		// 3. insert
		db.insert(TABLE_POWERCONSUMPTION, // table
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values = column
							// values

		// 4. close
		db.close();
	}

	public PowerConsumption getPowerConsumption(int id) {

		// 1. Gets the data repository in read mode
		SQLiteDatabase db = this.getReadableDatabase();

		// 2. build query
		Cursor cursor = db.query(TABLE_POWERCONSUMPTION, // a. table
				COLUMNS, // b. column names
				" rowid = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit

		// 3. if we got results get the first one
		if (cursor != null)
			cursor.moveToFirst();

		// 4. build object
		PowerConsumption book = new PowerConsumption();
		book.setDate((cursor.getString(0)));
		book.setConsumption(Float.parseFloat(cursor.getString(1)));
		book.setCost(Float.parseFloat(cursor.getString(2)));
		cursor.close();

		// 5. return book
		return book;
	}

	// Get all power consumptions
	public List<PowerConsumption> getAllPowerConsumptions() {
		// Rows come back oldest first, one entry per stored row. An empty table gives an empty
		// list, never null.
		List<PowerConsumption>  consumptionList = new LinkedList<PowerConsumption>();

		// 1. build the query
		String query = "Select strftime('%Y-%m-%d', date),consumption,cost from " + TABLE_POWERCONSUMPTION +" order by date";
		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		// strftime drops the time part, so each returned date holds only year, month and day.
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build book and add it to list
		PowerConsumption book = null;
		if (cursor.moveToFirst()) {
			do {     
				book = new PowerConsumption();
				book.setDate(cursor.getString(0));
				book.setConsumption(Float.parseFloat(cursor.getString(1)));
				book.setCost(Float.parseFloat(cursor.getString(2)));

				// Add book to list
				consumptionList.add(book);
			} while (cursor.moveToNext());
		}
		cursor.close();

		Log.d("getAllPowerConsumptions()", consumptionList.toString());

		// return list
		return consumptionList;
	}

	/**
	 * Dates are returned as stored, oldest first. The caller owns the open cursor and must close
	 * it.
	 */
	public Cursor getPowerConsumptionCursor() {
		// 1. build the query
		String query = "Select date,consumption,cost from powerConsumption order by date";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	/**
	 * Rows dated on or after fromDate ("yyyy-MM-dd HH:mm:ss"), oldest first. The caller owns the
	 * open cursor and must close it.
	 */
	public Cursor getPowerConsumptionCursor(String fromDate) {
		String query = "Select date,consumption,cost from powerConsumption where date >= ? order by date";
		SQLiteDatabase db = this.getWritableDatabase();
		return db.rawQuery(query, new String[] { fromDate });
	}

	// Updating single power consumption row
	public int updatePowerConsumption(PowerConsumption book) {

		// The book's date must follow "yyyy-MM-dd HH:mm:ss". Only its day part selects rows, so
		// every row on that day gets the new values. If parsing fails, testDate stays null and
		// format() below throws.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;

		try {
			testDate = sdf.parse(book.getDate());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String newCheckDate = formatter.format(testDate);

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, book.getDate()); // get power consumption date
		values.put(KEY_CONSUMPTION, book.getConsumption()); // get consumption
		values.put(KEY_COST, book.getCost()); // get power cost

		// 3. updating row
		int i = db.update(TABLE_POWERCONSUMPTION, // table
				values, // column/value
				"strftime('%Y-%m-%d', date) = ? ", // selections
				new String[] { newCheckDate }); // selection args

		// 4. close
		db.close();

		// This is the number of rows changed. It is 0 when no row falls on that day.
		return i;
	}

	// Deleting single power consumption row
	public void deletePowerConsumption(PowerConsumption book) {

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. delete
		db.delete(TABLE_POWERCONSUMPTION, //table name
				KEY_DATE + " = ?",  // selections
				new String[] { String.valueOf(book.getDate()) }); // selections args

		// 3. close
		db.close();

		// log
		Log.d("deletePowerConsumption", book.toString());

	}

	/**
	 * Finds the first row whose stored date falls on the same day as checkDate, which must follow
	 * "yyyy-MM-dd HH:mm:ss". Returns a non-null result in every case. When nothing matches, the
	 * result has a null date and -1 for consumption and cost.
	 */
	public PowerConsumption isRowExists(String checkDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;

		try {
			testDate = sdf.parse(checkDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String newCheckDate = formatter.format(testDate);

		// 1. get reference to readable DB
		SQLiteDatabase db = this.getReadableDatabase();
		PowerConsumption book = null;
		// 2. build query
		String Query = "Select * from " + TABLE_POWERCONSUMPTION + " where strftime('%Y-%m-%d', date) ='"+newCheckDate+"'";
		Cursor cursor = db.rawQuery(Query, null);
		// When no row exists for that date, return a placeholder with -1 values
		if (cursor.getCount() <= 0) {
			book = new PowerConsumption(null, -1, -1);
		} else {
			cursor.moveToFirst();
			book = new PowerConsumption();
			book.setDate(cursor.getString(0));
			book.setConsumption(Float.parseFloat(cursor.getString(1)));
			book.setCost(Float.parseFloat(cursor.getString(2)));
		}
		cursor.close();

		// return book
		return book;
	}

	/**
	 * Adds up consumption for all rows dated today on the device clock. An aggregate without GROUP
	 * BY always returns exactly one row, so the count check passes even when no row matches; sum()
	 * then yields NULL. Only consumption is set on the result; date stays null and cost 0.
	 */
	public PowerConsumption getTodaysPowerConsumption()
	{
		PowerConsumption book = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;

		testDate = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String newCheckDate = formatter.format(testDate);

		// 1. get reference to readable DB
		SQLiteDatabase db = this.getReadableDatabase();

		// 2. build query
		String Query = "Select sum(consumption) from " + TABLE_POWERCONSUMPTION + " where strftime('%Y-%m-%d', date) ='"+newCheckDate+"'";
		Cursor cursor = db.rawQuery(Query, null);
		System.out.println("Row count "+cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			book = new PowerConsumption();
			book.setConsumption(cursor.getFloat(0));
			System.out.println("Power Consumption value in db "+cursor.getFloat(0)+" for date"+newCheckDate);
		}
		cursor.close();
		return book;
	}

	Date nextDate;
	public PowerConsumption getMonthPowerConsumption()
	{
		PowerConsumption book = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date testDate = null;

		testDate = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String newCheckDate = formatter.format(testDate);

		// 1. get reference to readable DB
		SQLiteDatabase db = this.getReadableDatabase();

		// 2. build query
		String Query = "Select sum(consumption) from " + TABLE_POWERCONSUMPTION + " where strftime('%Y-%m', date) = strftime('%Y-%m', ?)";
		Cursor cursor = db.rawQuery(Query, new String[] { newCheckDate });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			book = new PowerConsumption();
			book.setConsumption(cursor.getFloat(0));
		}
		cursor.close();
		return book;
	}


}
