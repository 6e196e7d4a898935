/*
 * Shows the air conditioner's power use and cost as a weekly bar graph, a monthly line graph or a
 * text summary. When the screen is created, getAllPowerConsumptions reads the stored rows from the
 * start of the month two months back up to today and builds a gap-free list with one entry per
 * day. fillDataArrays then packs that list into three 35-slot month blocks, oldest month first.
 * Each tab handler copies those blocks into the week and month arrays before a graph is drawn, and
 * a touch listener moves between weeks or months and shows the tapped value. The summary tab reads
 * its totals from shared preferences, and the footer shows a badge for the alert count.
 */
package com.lorvitec.acremoteapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Init must run before any handler, because every handler uses the view fields it sets;
 * threeMonthsDate must be allocated before getAllPowerConsumptions, because updateMonthLabel
 * writes into it.
 */
public class StatisticsActivity extends FooterMethods   {

	LinearLayout costButton,consumptionButton,summaryButton, weeklyButton, monthlyButton,graphLayout,arrows,monthButtonLayout,backButton;
	TextView consumptionText, summaryText, weeklyText, monthlyText, xaxisValue, costText, displayDate,powerConsumptionText,costBanner;
	ImageView notificationButton;
	private NotificationHistoryPopup notificationHistoryPopup;
	RelativeLayout graphArea;
	BarGraph drawView;
	LineGraph drawView_line;
	AnimateBars animateBars ;
	/**
	 * Week number within the month that the label shows, from 1 to 5; reset_var derives it from
	 * START_WEEK.
	 */
	private int week_text=START_WEEK;
	/**
	 * Index into weekArray of the week on screen. 0 is the newest block and 14 the oldest.
	 */
	private int week_index=START_WEEK;
	public String screen = "Consumption";//First screen to be created will be Consumpution
	public String selectedDate = "Weekly";
	LinearLayout summaryLayout,ratingLayout;
	RatingBar ratingBar;
	TextView value1,value2,value3,value4,value5;
	ArrayList<Float> consumptionData = new ArrayList<Float>(); 
	ArrayList<Float> costData = new ArrayList<Float>();
	float consumptionValue = 0,costValue = 0,powerCost = 0,powerConsumption = 0;
	MySqliteHelper db;
	Date nextDate;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String onDateandTime,offDateandTime;
	/**
	 * START_WEEK is reassigned in getAllPowerConsumptions from today's day of month, so it is not
	 * fixed; it is the weekArray index of the current week and the lowest index a swipe can reach.
	 */
	private static int START_WEEK=0,WEEK_INVALID=-1;
	private static final int TOTAL_WEEK_DATA_LENGTH=7,TOTAL_MONTH_DATA_LENGTH=35;
	private int end_week_day=7;
	Float powerConsumptionSum = 0.0f,powerCostSum = 0.0f;
	/**
	 * One PowerConsumption per calendar day, oldest first, starting on the 1st of the month two
	 * months back.
	 */
	ArrayList<PowerConsumption> graphData;
	private String mCheckVlabel="Units";
	/**
	 * The values of the bar graph on screen, kept so that a tap on bar i can report week_data[i].
	 */
	private int[] week_data=new int[end_week_day];
	private String[] monthLabel = {"December 2013","November 2013","October 2013"};
	// sample values, replaced by the stored data before a graph is drawn
	private int[] month1 = {0,0,0,0,0,0,0,0,0,0,16,10,23,47,43,15,18,22,18,25,40,45,18,20,1,12,18,0,5,33,35,0,0,0,0,0},
	month2 = {17,40,42,2,0,0,25,33,35,10,6,4,18,20,15,14,10,11,9,17,9,12,32,23,27,45,16,25,22,12,0,0,0,0,0},
	month3 = {15,10,20,20,21,25,22,5,9,44,33,18,6,45,10,38,33,45,12,10,5,30,35,13,12,0,0,15,42,12,0,0,0,0,0};
	/**
	 * Holds the same array objects as month1 to month3, so fillThreeMonthArrays writing into them
	 * in place is seen here. Index 0 is the current month, 1 the previous month and 2 the oldest
	 * month.
	 */
	int[][] threeMonthArray = {month1,month2,month3};
	private int[] week1 = {33,35,0,0,0,0,0},
	week2 = {18,20,1,12,18,0,5},
	week3 = {15,18,22,18,25,40,50},
	week4 = {15,20,16,10,23,47,43},
	week5 = {35,13,12,0,0,15,8},
	week6 = {22,12,0,0,0,0,0},
	week7 = {12,32,23,27,45,16,25},
	week8 = {15,14,10,11,9,17,9},
	week9 = {33,35,10,6,4,18,20},
	week10 = {17,40,42,2,0,0,25},
	week11 = {42,12,0,0,0,0,0},
	week12 = {30,35,13,12,0,0,15},
	week13 = {10,38,33,45,12,10,5},
	week14 = {5,9,44,33,18,6,45},
	week15 = {15,10,20,20,21,25,22};

	/**
	 * Holds references to week1 to week15, which fillAllWeekArrays fills in place. Index 0 is days
	 * 29-35 of the current month, 4 is its days 1-7, 5 to 9 are the previous month and 10 to 14
	 * the oldest month, each block newest first.
	 */
	int[][] weekArray = {
			week1,week2,week3,week4,week5,
			week6,week7,week8,week9,week10,
			week11,week12,week13,week14,week15
	};

	/**
	 * Filled by updateMonthLabel in the same order as monthLabel: now, the first of the previous
	 * month, and the first of the month two months back.
	 */
	private Date[] threeMonthsDate ;
	private TextView monthWeek_txt;
	/**
	 * Index into threeMonthArray for the monthly line graph; swipes keep it between 0 and 2.
	 */
	private int month_index=0;
	/**
	 * Selects the entry of monthLabel and threeMonthsDate for the week on screen: 0 is the current
	 * month, 1 the previous month, 2 the oldest month.
	 */
	private int month_label_index=0;
	/**
	 * Height of the animated overlay. drawBarGraph starts it at the graph's top scale value and
	 * its timer lowers it by one per tick down to zero.
	 */
	float barHeight =  BarGraph.yAxisScaleStop[0];
	/**
	 * 105 slots, three 35-day blocks. Slots 0-34 hold the oldest month, 35-69 the previous month
	 * and 70-104 the current month; the days after a month's last day stay zero.
	 */
	private int[] powerConsumedData=new int[(TOTAL_MONTH_DATA_LENGTH)*3];
	private int[] powerCostData=new int[(TOTAL_MONTH_DATA_LENGTH)*3];

	Handler graphHandler;
	Runnable graphRunnable;

	TimerTask drawBarTimer;
	
	ActivitySwipeDetector activitySwipeDetector;
	public SharedPreferences sharedpreferences;
	SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	int powerRate = 0,ratedPowerConsumption = 0,starRating= 0;
	DecimalFormat decimalFormat;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The order below matters. Preferences and views are loaded first, the stored data is
		// turned into arrays next, and weeklyData then draws the first graph on the Consumption
		// tab.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Init();		
		SimpleDateFormat todayFormat = new SimpleDateFormat("dd MMMM yyyy");
		decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		String todayDate = todayFormat.format(new Date());
		displayDate.setText("Today "+todayDate);
		powerRate = sharedpreferences.getInt("ratePerUnit", 5);
		ratedPowerConsumption = sharedpreferences.getInt("ratedPowerConsumption", 1000);
		starRating = sharedpreferences.getInt("starrating", 1);
		// These four stored values show a text label in place of stars and hide the rating bar.
		// Any other value is used as the star count by setRating below.
		switch(starRating){

		case 111:
			powerConsumptionText.setText("HC");
			ratingBar.setVisibility(View.INVISIBLE);
			break;
		case 222:
			powerConsumptionText.setText("DC Inverter Cool");
			ratingBar.setVisibility(View.INVISIBLE);
			break;
		case 333:
			powerConsumptionText.setText("DC Inverter HC");
			ratingBar.setVisibility(View.INVISIBLE);
			break;
		case 444:
			powerConsumptionText.setText("DC Inverter");
			ratingBar.setVisibility(View.INVISIBLE);
			break;
		}
		// This call also runs for the four coded values above, but the bar is invisible in those
		// cases.
		ratingBar.setRating(starRating);
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();		
		stars.getDrawable(2).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);// for filled stars
		stars.getDrawable(1).setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP); // for half filled stars
		highlightStatistics();
		threeMonthsDate = new Date[3];		
		db = new MySqliteHelper(this);
		graphData = new ArrayList<PowerConsumption>();
		getAllPowerConsumptions();
		weeklyData(null);
		db.getAllPowerConsumptions();
		final Intent homeIntent1 = new Intent(this, HomeActivity.class);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(homeIntent1);
			}
		});
	}


	/**
	 * Looks up every view field the other methods use. A missing id would leave its field null and
	 * fail later when that view is used.
	 */
	public void Init()
	{
		consumptionButton = (LinearLayout) findViewById(R.id.power_consumption);
		costButton = (LinearLayout) findViewById(R.id.power_cost);
		summaryButton = (LinearLayout) findViewById(R.id.power_summary);

		consumptionText = (TextView) findViewById(R.id.textview_power_consumption);		
		costText = (TextView) findViewById(R.id.textview_power_cost);
		summaryText = (TextView) findViewById(R.id.textview_power_summary);
		weeklyButton = (LinearLayout) findViewById(R.id.weekly_button);
		weeklyText = (TextView) findViewById(R.id.weekly_text);
		monthlyButton = (LinearLayout) findViewById(R.id.monthly_button);
		monthlyText = (TextView) findViewById(R.id.monthly_text);
		costBanner = (TextView) findViewById(R.id.costBanner);
		summaryLayout = (LinearLayout) findViewById(R.id.summaryLayout);
		ratingLayout = (LinearLayout) findViewById(R.id.ratingLayout);
		monthButtonLayout = (LinearLayout) findViewById(R.id.monthButtonLayout);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		xaxisValue = (TextView) findViewById(R.id.xvalue_tview);
		displayDate = (TextView) findViewById(R.id.todayDate);
		graphArea = (RelativeLayout) findViewById(R.id.layGraph);
		monthWeek_txt= (TextView) findViewById(R.id.month_week_tview1);
		value1 = (TextView) findViewById(R.id.value1);
		value2 = (TextView) findViewById(R.id.value2);
		value3 = (TextView) findViewById(R.id.value3);
		value4 = (TextView) findViewById(R.id.value4);
		value5 = (TextView) findViewById(R.id.value5);
		backButton = (LinearLayout) findViewById(R.id.button_back);
		graphLayout = (LinearLayout) findViewById(R.id.graph_layout);
		arrows = (LinearLayout) findViewById(R.id.arrows);
		powerConsumptionText = (TextView) findViewById(R.id.power_consumption_text);
	}
	
	//To highlight menu button of current screen on Footer
	public void highlightStatistics()
	{
		// Marks the statistics entry of the shared footer as the selected screen.
		LinearLayout buttonLayout=(LinearLayout)findViewById(R.id.statistics_footer_layout);
		buttonLayout.setBackgroundResource(R.drawable.selected_button);
		ImageView changeImage=(ImageView)findViewById(R.id.imageview_statistics);
		changeImage.setImageResource(R.drawable.statistics_selected);
		changeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
	}


	//Method for Power Consumption Button Click
	public void powerConsumptionSelected(View view)
	{
		// The previously highlighted tab is found through the screen field, so screen must still
		// hold the old tab here and is changed only after the reset.
		hideSummary();
		if(screen=="Cost"){
			costButton.setBackground(null);
			costText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			costText.setTypeface(null, Typeface.NORMAL);
		}
		else if(screen=="Summary"){
			summaryButton.setBackground(null);
			summaryText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			summaryText.setTypeface(null, Typeface.NORMAL);
		}
		screen = "Consumption";
		consumptionButton.setBackgroundResource(R.drawable.left_curser);
		consumptionText.setTextColor(getResources().getColor(R.color.text_dark_blue));
		consumptionText.setTypeface(null, Typeface.BOLD);
		xaxisValue.setText("Consumption in Units");
		if(selectedDate.equalsIgnoreCase("Weekly")){
			// Overwrites the week arrays with the consumption figures. weekArray holds the same
			// arrays, so the graph drawn below sees the new values.
			fillAllWeekArrays(powerConsumedData);			
			// Returns to the current week and month each time the tab is chosen. For example, on
			// the 18th START_WEEK is 2, so week_text becomes 3 and days 15-21 are shown.
			reset_var();
			showWeekAndMonthText(monthLabel[0]);
			drawBarGraph(weekArray[week_index], mCheckVlabel,week_text,threeMonthsDate[month_index]);
			week_data=weekArray[week_index];			
			// The listener acts on selectedDate at touch time, so once it is set here it also
			// works after a switch to monthly. onCreate always goes through this weekly branch
			// first.
			activitySwipeDetector = new ActivitySwipeDetector(this);
			graphArea.setOnTouchListener(activitySwipeDetector);
		}
		else{
			fillThreeMonthArrays(powerConsumedData);
			reset_var();
			monthWeek_txt.setText(monthLabel[0]);	
			// month1 holds the current month after fillThreeMonthArrays.
			drawLineGraph(month1,mCheckVlabel);
		}		
	}

	//Method for Power Cost Button Click
	public void powerCostSelected(View view)
	{
		// Works the same way as powerConsumptionSelected, but fills the graphs from powerCostData
		// and labels the axis in rupees.
		hideSummary();
		if(screen=="Consumption"){
			consumptionButton.setBackground(null);
			consumptionText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			consumptionText.setTypeface(null, Typeface.NORMAL);
		}
		else if(screen=="Summary"){
			summaryButton.setBackground(null);
			summaryText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			summaryText.setTypeface(null, Typeface.NORMAL);
		}
		screen = "Cost";
		costButton.setBackgroundResource(R.drawable.middle_curser);
		costText.setTextColor(getResources().getColor(R.color.text_dark_blue));
		costText.setTypeface(null, Typeface.BOLD);
		xaxisValue.setText("Cost in Rupees");
		if(selectedDate.equalsIgnoreCase("Weekly")){
			fillAllWeekArrays(powerCostData);	
			reset_var();
			showWeekAndMonthText(monthLabel[0]);
			drawBarGraph(weekArray[week_index], mCheckVlabel,week_text,threeMonthsDate[month_index]);
			week_data=weekArray[week_index];			
			activitySwipeDetector = new ActivitySwipeDetector(this);
			graphArea.setOnTouchListener(activitySwipeDetector);
		}
		else{
			fillThreeMonthArrays(powerCostData);
			reset_var();
			monthWeek_txt.setText(monthLabel[0]);
			drawLineGraph(month1,mCheckVlabel);
		}
	}

	//Method for Summary Button Click
	public void powerSummarySelected(View view)
	{	
		// Hides the graph controls and shows the summary rows, then clears the graph area so no
		// graph stays behind the summary.
		showSummary();
		if(screen=="Cost"){
			costButton.setBackground(null);
			costText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			costText.setTypeface(null, Typeface.NORMAL);
		}
		else if(screen=="Consumption"){
			consumptionButton.setBackground(null);
			consumptionText.setTextColor(getResources().getColor(R.color.highlight_text_color));
			consumptionText.setTypeface(null, Typeface.NORMAL);
		}
		graphArea.removeAllViews();
		screen = "Summary";
		summaryButton.setBackgroundResource(R.drawable.right_curser);
		summaryText.setTextColor(getResources().getColor(R.color.text_dark_blue));
		summaryText.setTypeface(null, Typeface.BOLD);
		float totalNumberOfHours = sharedpreferences.getFloat("totalHours", 0);
		float totalPowerConsumptionPerMonth = sharedpreferences.getFloat("totalConsumption", 0);
		float totalCostPerMonth = sharedpreferences.getFloat("totalCost", 0);
		// decimalFormat keeps at most two decimals, so 3.14159 is shown as 3.14.
		value1.setText(String.valueOf(decimalFormat.format(totalPowerConsumptionPerMonth))+"Units");
		value2.setText(String.valueOf(decimalFormat.format(totalNumberOfHours))+"Hrs");
		int numOfDays = sharedpreferences.getInt("dateNum", 1);
		// The stored day count defaults to 1 when missing. A stored 0 would make the float
		// division give Infinity or NaN.
		float avgPerDay = totalPowerConsumptionPerMonth/numOfDays;
		value3.setText(String.valueOf(decimalFormat.format(avgPerDay))+"Units");
		value4.setText("Rs "+decimalFormat.format(totalCostPerMonth));
		// Scales the cost so far to a 30-day month. For example, Rs 120 over 12 days gives a
		// forecast of Rs 300.
		float forecastBill = (30*totalCostPerMonth)/numOfDays;
		value5.setText("Rs "+decimalFormat.format(forecastBill));
		costBanner.setText("Based on Electricity cost of Rs."+powerRate+" per unit");
	}


	//Method for Weekly Button Click
	public void weeklyData(View view)
	{
		// selectedDate must be set before the tab handler is called again, because that handler
		// chooses between bar and line graph from it. On the Summary tab neither branch runs and
		// only the toggle buttons change style.
		graphArea.removeAllViewsInLayout();
		selectedDate="Weekly";
		if(screen == "Consumption"){
			powerConsumptionSelected(null);
		}
		else if(screen == "Cost"){
			powerCostSelected(null);
		}		
		weeklyButton.setBackgroundResource(R.drawable.statistics_left);
		weeklyText.setTextColor(getResources().getColor(R.color.blue_button_text_color));
		monthlyButton.setBackgroundResource(R.drawable.statistics_right_normal);
		monthlyText.setTextColor(getResources().getColor(R.color.white_button_text_color));
	}

	//Method for Monthly Button Click
	public void monthlyData(View view)
	{
		// Same as weeklyData, but it sets the Monthly mode, so the tab handler draws the line
		// graph instead.
		graphArea.removeAllViews();
		graphArea.removeAllViewsInLayout();
		selectedDate="Monthly";		
		if(screen == "Consumption"){		
			powerConsumptionSelected(null);
		}
		else if(screen == "Cost"){
			powerCostSelected(null);
		}		
		monthlyButton.setBackgroundResource(R.drawable.statistics_right);
		monthlyText.setTextColor(getResources().getColor(R.color.blue_button_text_color));
		weeklyButton.setBackgroundResource(R.drawable.statistics_left_normal);
		weeklyText.setTextColor(getResources().getColor(R.color.white_button_text_color));
	}

	/**
	 * Rows are read as column 0 date, 1 consumption, 2 cost. Each row is held as pending values
	 * and added to graphData only when the next row is read, keyed by the previous row's date. The
	 * day slots used later stay in line only if the rows arrive one per calendar day in ascending
	 * order.
	 */
	public void getAllPowerConsumptions() {

		Cursor cursor = db.getPowerConsumptionCursor(dateFormater.format(previousTwoMonths(new Date())));
		Date prevDate = null;
		PowerConsumption powerConsumption;
		if(cursor.moveToFirst()){
			consumptionValue = Float.parseFloat(cursor.getString(1));
			System.out.println("First consumptionValue "+ consumptionValue);
			costValue = Float.parseFloat(cursor.getString(2));
			try {
				String date = cursor.getString(0);
				prevDate = dateFormater.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Zero-fills from the window start up to the first stored day when that day is not the
			// window's first day.
			if(getDateDifference(prevDate, previousTwoMonths(new Date())) > 0){
				nextDate = previousTwoMonths(new Date());
				fillIntermediateDates(prevDate);
			}
			System.out.println("before cursor start");
			while(cursor.moveToNext()){
					Date dbDate = null;
					try {
						dbDate = dateFormater.parse(cursor.getString(0));
					} catch (ParseException e) {
					}
					// A gap of more than one day is handled in three steps: the pending row is
					// added, the days between are zero-filled, and the day before the new row
					// becomes a zero pending entry. Rows on Jan 1 and Jan 5 give Jan 1, then zeros
					// for Jan 2 and 3, then Jan 4 is added as zero by the common step below.
					if(getDateDifference(removeTime(dbDate), removeTime(prevDate)) > 1){
						powerConsumption = new PowerConsumption();
						String keyDateString = dateFormater.format(prevDate);
						powerConsumption.setConsumption(consumptionValue);
						powerConsumption.setCost(costValue);
						powerConsumption.setDate(keyDateString);
						graphData.add(powerConsumption);						
						nextDate = getNextDayDate(prevDate);
						fillIntermediateDates(getPreviousDayDate(dbDate));
						prevDate = nextDate;
						consumptionValue = 0;
						costValue = 0;
					}
					// Adds the pending entry for prevDate and then loads this row's values as the
					// new pending entry.
					powerConsumption = new PowerConsumption();					
					String keyDateString = dateFormater.format(prevDate);					
					powerConsumption.setCost(costValue);
					powerConsumption.setConsumption(consumptionValue);
					powerConsumption.setDate(keyDateString);
					consumptionValue = Float.parseFloat(cursor.getString(1));
					System.out.println("consumptionValue "+ consumptionValue);
					costValue = Float.parseFloat(cursor.getString(2));
					graphData.add(powerConsumption);
					prevDate = dbDate;
			}

			// Adds the last pending row, then zero-fills from the next day up to, but not
			// including, today.
			powerConsumption = new PowerConsumption();			
			String keyDateString = dateFormater.format(prevDate);
			powerConsumption.setConsumption(consumptionValue);
			powerConsumption.setCost(costValue);
			powerConsumption.setDate(keyDateString);
			graphData.add(powerConsumption);
			nextDate = getNextDayDate(prevDate);
			fillIntermediateDates(removeTime(new Date()));
		}
		else{
			// With no rows, the whole window from its first day up to yesterday is filled with
			// zeros.
			nextDate = previousTwoMonths(new Date());
			fillIntermediateDates(removeTime(new Date()));
		}

		cursor.close();
		// Needs the gap-free graphData built above, because fillDataArrays finds month ends by
		// counting entries.
		fillDataArrays();
		updateMonthLabel();

		Calendar c = Calendar.getInstance();
		int today_date = c.get(Calendar.DAY_OF_MONTH);
		// Maps today's day of month to the weekArray index of its 7-day block: days 1-7 give 4,
		// 8-14 give 3, 15-21 give 2, 22-28 give 1, and 29 or later give 0.
		if(today_date <= 7)
			START_WEEK = 4;
		else if(today_date > 7 && today_date <= 14)
			START_WEEK = 3;
		else if(today_date > 14 && today_date <= 21)
			START_WEEK = 2;
		else if(today_date > 21 && today_date <= 28 )
			START_WEEK = 1;
		else
			START_WEEK = 0;

		reset_var();
		for(int i=0; i < graphData.size(); i++){
			PowerConsumption powerConsumptionObj = graphData.get(i);
		}
	}

	/**
	 * Splits the 105-slot array into its three month blocks. Slots 0-34 go to month3 (oldest) and
	 * slots 70-104 go to month1 (current).
	 */
	private void fillThreeMonthArrays(int[] threeMonthData) {
		for(int i=0;i<TOTAL_MONTH_DATA_LENGTH;i++)
		{
			month3[i]=threeMonthData[i];
			month2[i]=threeMonthData[i+TOTAL_MONTH_DATA_LENGTH];
			month1[i]=threeMonthData[i+TOTAL_MONTH_DATA_LENGTH*2];
		}
	}

	/**
	 * Splits the 105-slot array into fifteen 7-day blocks in reverse order. Slots 0-6 (oldest
	 * month, days 1-7) go to week15 and slots 98-104 (current month, days 29-35) go to week1,
	 * which matches weekArray's newest-first indexing.
	 */
	private void fillAllWeekArrays(int[] threeMonthData) {
		for(int i=0;i<TOTAL_WEEK_DATA_LENGTH;i++){	
			week15[i]=threeMonthData[i]; 
			week14[i]=threeMonthData[i+TOTAL_WEEK_DATA_LENGTH];
			week13[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*2)];
			week12[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*3)];
			week11[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*4)];
			week10[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*5)];
			week9[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*6)];
			week8[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*7)];
			week7[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*8)];
			week6[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*9)];
			week5[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*10)];
			week4[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*11)];
			week3[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*12)];
			week2[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*13)];
			week1[i]=threeMonthData[i+(TOTAL_WEEK_DATA_LENGTH*14)];
		}
	}

	/**
	 * Builds the range text from week_text and a "MMM yyyy" label whose first word is the month
	 * name. Week 5 parses the label to find the month's length, so for a 30-day month it ends at
	 * "30th".
	 */
	private void showWeekAndMonthText(String curMonth) {
		String[] month = curMonth.split(" ");
		if(1 == week_text){
			monthWeek_txt.setText("Week-"+week_text+" -- 1st "+month[0]+" to 7th " +curMonth);
		}
		else if(2 == week_text){
			monthWeek_txt.setText("Week-"+week_text+" -- 8th "+month[0]+" to 14th " +curMonth);
		}
		else if(3 == week_text){
			monthWeek_txt.setText("Week-"+week_text+" -- 15th "+month[0]+" to 21st " +curMonth);
		}
		else if(4 == week_text){
			monthWeek_txt.setText("Week-"+week_text+" -- 22nd "+month[0]+" to 28th " +curMonth);
		}
		else if(5 == week_text){
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
	        Calendar cal=Calendar.getInstance();
	        try {
	        	cal.setTime(dateFormat.parse(curMonth));
	        } catch (ParseException e) {
	        	e.printStackTrace();
	        }
	        int lastday=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			monthWeek_txt.setText("Week-"+week_text+" -- 29th "+month[0]+" to " +lastday+"th "+ curMonth);
		}
	}

	private void showtoast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show(); 
	}

	/**
	 * Adds zero entries from the field nextDate up to, but not including, the given day; only the
	 * dates are compared, not the times. The caller must set nextDate first. From Nov 1 to Nov 4
	 * it adds Nov 1, 2 and 3 and leaves nextDate at Nov 4.
	 */
	private void fillIntermediateDates(Date prevDate){
		PowerConsumption powerConsumption;
		while(removeTime(nextDate).before(removeTime(prevDate))){
			powerConsumption = new PowerConsumption();			
			String keyDateString = dateFormater.format(nextDate);
			powerConsumption.setConsumption(0);
			powerConsumption.setDate(keyDateString);
			powerConsumption.setCost(0);
			graphData.add(powerConsumption);
			nextDate = getNextDayDate(nextDate);
		}

	}


	/**
	 * Whole days between the two instants, truncated toward zero. 47 hours give 1, and a later
	 * date before the earlier one gives a negative result.
	 */
	private int getDateDifference(Date laterDate, Date prevDate) {

		final int MILLI_TO_DAY = 1000 * 60 * 60 * 24;
		int diffInDays = (int) ((laterDate.getTime() - prevDate.getTime()) / MILLI_TO_DAY);

		return diffInDays;
	}

	/**
	 * Returns the same day at local midnight, so two times on one day compare as equal.
	 */
	private Date removeTime(Date prevDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(prevDate);                
		cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to 0
		cal.set(Calendar.MINUTE, 0); // set minutes to 0
		cal.set(Calendar.SECOND, 0); //set seconds to 0
		cal.set(Calendar.MILLISECOND, 0); //set milliseconds to 0
		return cal.getTime();
	}

	/**
	 * Setting the 1st before subtracting months keeps a 31st from
	 * rolling into the following month. The lenient Calendar carries negative months into the
	 * previous year: 15 Jan 2014 gives 1 Nov 2013.
	 */
	private Date previousTwoMonths(Date date){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);                
		cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to 0
		cal.set(Calendar.MINUTE, 0); // set minutes to 0
		cal.set(Calendar.SECOND, 0); //set seconds to 0
		cal.set(Calendar.MILLISECOND, 0); //set milliseconds to 0
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)-2);
		return cal.getTime();
	}

	/**
	 * Adds one to the day of the year; the lenient Calendar carries Dec 31 over to Jan 1. The hour
	 * is kept, while minutes, seconds and milliseconds are cleared.
	 */
	private Date getNextDayDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);                
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
		cal.set(Calendar.SECOND, 0); //set seconds to 0
		cal.set(Calendar.MILLISECOND, 0); //set milliseconds to 0
		cal.set(Calendar.MINUTE, 0); // set minutes to 0
		return cal.getTime();
	}
	
	/**
	 * The mirror of getNextDayDate. Jan 1 rolls back to Dec 31 of the previous year.
	 */
	private Date getPreviousDayDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);                
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
		cal.set(Calendar.SECOND, 0); //set seconds to 0
		cal.set(Calendar.MILLISECOND, 0); //set milliseconds to 0
		cal.set(Calendar.MINUTE, 0); // set minutes to 0
		return cal.getTime();
	}

	/**
	 * Keeps week_text + START_WEEK = 5, so that the week number and the weekArray index refer to
	 * the same block.
	 */
	private void reset_var() {
		week_text = 5-START_WEEK;
		week_index= START_WEEK;
		month_index = 0;
		month_label_index = 0;
	}

	/**
	 * Walks graphData in order and counts the days of each month in maxDay. At a month's last day,
	 * j jumps to the start of the next 35-slot block. In a 30-day month, day 30 lands in slot 29
	 * and then j goes 29 + 5 + 1 = 35. The count assumes the list starts on a 1st and has no
	 * missing days.
	 */
	private void fillDataArrays(){
		PowerConsumption powerConsumptionObj;
		Calendar c = Calendar.getInstance();
		int maxDay = 1;
		int j = 0;
		for(int i=0; i < graphData.size(); i++){
			powerConsumptionObj = graphData.get(i);
			try {
				c.setTime(dateFormater.parse(powerConsumptionObj.getDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			powerConsumedData[j] = (int) powerConsumptionObj.getConsumption();
			powerCostData[j] = (int) powerConsumptionObj.getCost();
			if(c.getActualMaximum(Calendar.DAY_OF_MONTH) == maxDay){
				j +=  TOTAL_MONTH_DATA_LENGTH - c.getActualMaximum(Calendar.DAY_OF_MONTH);
				maxDay = 1;
				j += 1;
			} else {
				j += 1;
				maxDay += 1;
			}
		}
	}

	/**
	 * WEEK_INVALID marks the weekArray index of the days 29-35 block of a month with at most 28
	 * days, and swipes skip that index. 0 is the current month's block and 5 the previous month's.
	 * Each later check overwrites an earlier one. The field is static, so it is cleared to -1
	 * here first and set only when such a month is found.
	 */
	private void updateMonthLabel(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
		Calendar c = Calendar.getInstance();
		Date date;
		date = new Date();
		c.setTime(date);
		WEEK_INVALID=-1;
		
		if(c.getActualMaximum(Calendar.DAY_OF_MONTH)<= 28)
			WEEK_INVALID=0;
		
		Date preMonth = previousTwoMonths(date);
		c.setTime(preMonth);
		
		if(c.getActualMaximum(Calendar.DAY_OF_MONTH)<= 28)
			WEEK_INVALID=10;

		Date nextMonth = nextMonthDate(preMonth);
		c.setTime(nextMonth);
		
		if(c.getActualMaximum(Calendar.DAY_OF_MONTH)<= 28)
			WEEK_INVALID=TOTAL_WEEK_DATA_LENGTH-2;
		
		// Index 1 is the month after the oldest one, which is the previous month. This gives the
		// order current, previous, oldest used by month_label_index and month_index.
		threeMonthsDate[0] = date;
		threeMonthsDate[1] = nextMonth;
		threeMonthsDate[2] = preMonth;
		monthLabel[0] =  dateFormat.format(date);
		monthLabel[1] =  dateFormat.format(nextMonth);
		monthLabel[2] =  dateFormat.format(preMonth);
	}

	/**
	 * Returns midnight on the 1st of the following month. December carries over to January of the
	 * next year.
	 */
	private Date nextMonthDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);                
		cal.set(Calendar.HOUR_OF_DAY, 0); //set hours to 0
		cal.set(Calendar.MINUTE, 0); // set minutes to 0
		cal.set(Calendar.SECOND, 0); //set seconds to 0
		cal.set(Calendar.MILLISECOND, 0); //set milliseconds to 0
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+1);
		return cal.getTime();
	}
	//timer method for animating graph
	public void drawBarGraph(int drawBars[], String label, int week, Date thisMonth) {



		// Clears the old graph and adds a fresh BarGraph. barHeight is read back from BarGraph's
		// static scale after the view is created.
		graphArea.removeAllViews();
		drawView = new BarGraph(this,drawBars,week,thisMonth);
		drawView.setBackgroundColor(Color.TRANSPARENT);
		graphArea.addView(drawView);
		barHeight = BarGraph.yAxisScaleStop[0];


		// Timer that lowers the animated bar overlay every interval until it reaches zero
		final long TIME_INTERVAL = 50;
		// The Handler is created on the thread that calls this method (the UI thread from the
		// click and touch handlers). Views are only added from runnables posted to it, never from
		// the Timer thread.
		graphHandler = new Handler();
		
		drawBarTimer = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread every 50 ms. Each tick lowers barHeight by
				// one and posts an overlay at that height, so a start height of 50 ends after
				// about 50 ticks, or 2.5 s. The task cancels itself at zero or when the mode is no
				// longer Weekly.
				if (selectedDate.equalsIgnoreCase("Weekly")&&barHeight>0) {
					barHeight--;

					// post a runnable to the thread that would paint the new data on the plot
					graphRunnable = new Runnable() {
						public void run() {
							Log.v("Runnable run", "Inside runnable run");
							animateBars = new AnimateBars(StatisticsActivity.this,barHeight);
							animateBars.setBackgroundColor(Color.TRANSPARENT);
							graphArea.addView(animateBars);			

							if (selectedDate.equalsIgnoreCase("Monthly")) {	
								drawBarTimer.cancel();
								graphArea.removeView(animateBars);
								graphHandler.removeCallbacks(graphRunnable);
							}

						}
					};
					graphHandler.postAtFrontOfQueue(graphRunnable);
					if (barHeight<=0) {
						cancel();
						graphHandler.removeCallbacksAndMessages(null);
					}
				} else {
					cancel();
					graphHandler.removeCallbacks(graphRunnable);
				}
			}
		};
		// The timer is started only in weekly mode, so a line-graph screen has no bar animation.
		if(selectedDate.equalsIgnoreCase("Weekly")){
			Timer graphTimer = new Timer();
			graphTimer.schedule(drawBarTimer,TIME_INTERVAL,TIME_INTERVAL);
			selectedDate="Weekly";
		}
	}

	/**
	 * The line graph gets the whole 35-slot month array and the label text.
	 */
	public void drawLineGraph(int drawLine[], String label) {

		drawView_line = new LineGraph(this,drawLine,label);
		graphArea.removeAllViewsInLayout();
		graphArea.addView(drawView_line);
	}

	/**
	 * Inner class, so it reads and changes the activity's week and month indexes directly. A
	 * horizontal drag of more than MIN_DISTANCE pixels counts as a swipe; anything shorter counts
	 * as a tap on a bar or a line segment.
	 */
	public class ActivitySwipeDetector implements View.OnTouchListener {
		static final String logTag = "ActivitySwipeDetector";
		static final int MIN_DISTANCE = 10;
		private float downX, downY, upX;

		public ActivitySwipeDetector(Activity activity){
		}

		public void onLeftToRightSwipe(){
			if(selectedDate.equalsIgnoreCase("Weekly"))
				show_previous_week();
			else
				show_previous_month();
		}

		public void onRightToLeftSwipe(){
			if(selectedDate.equalsIgnoreCase("Weekly"))
				show_next_week();
			else
				show_next_month();
		}


		/**
		 * Moves to an older month, stopping at index 2, the oldest month.
		 */
		private void show_previous_month() {
			if(threeMonthArray.length!=month_index+1){
				month_index++;
				drawLineGraph(threeMonthArray[month_index],mCheckVlabel);
				monthWeek_txt.setText(monthLabel[month_index]);
			}
		}

		/**
		 * Moves to a newer month, stopping at index 0, the current month.
		 */
		private void show_next_month() {
			if(month_index!=0){
				month_index--;
				drawLineGraph(threeMonthArray[month_index],mCheckVlabel);
				monthWeek_txt.setText(monthLabel[month_index]);
			}

		}
		/**
		 * Moves to an older week (a higher index), stopping at index 14. Entering a month's 29-35
		 * block (index 5 or 10) sets week_text to 6 so that the decrement below gives 5. If that
		 * block is WEEK_INVALID, it is skipped. For example, with WEEK_INVALID at 5, going from
		 * index 4 leads to index 6, shown as Week-4 of the previous month.
		 */
		private void show_previous_week() {
			if(weekArray.length!=week_index+1){
				week_index++;
				if(week_index==WEEK_INVALID||week_index==5||week_index==10||week_index==15){
					week_text=TOTAL_WEEK_DATA_LENGTH-1;
					if(week_index>=10 && week_index < 15)
						month_label_index=2;
					else if(week_index>=5 && week_index < 10)
						month_label_index=1;
					if(week_index==WEEK_INVALID)
						week_text--;
				}	
				if(week_index==WEEK_INVALID)
					week_index++;

				week_data=weekArray[week_index];
				week_text--;
				drawBarGraph(weekArray[week_index], mCheckVlabel,week_text, threeMonthsDate[month_label_index]);
				showWeekAndMonthText(monthLabel[month_label_index]);
			}
		}

		/**
		 * Moves to a newer week (a lower index) but never past START_WEEK. An invalid block is
		 * skipped first, and reaching a month's days 1-7 block (index 4 or 9) sets week_text to 0
		 * so that the increment below gives Week-1.
		 */
		private void show_next_week() {
			if(week_index != START_WEEK){
				week_index--;
				if(week_index==WEEK_INVALID)
					week_index--;

				if(week_index==WEEK_INVALID||week_index==4||week_index==9||week_index==14){
					week_text=0;
					if(week_index<=4)
						month_label_index=0;
					else if(week_index<=9)
						month_label_index=1;
				}

				week_data=weekArray[week_index];
				week_text++;
				drawBarGraph(weekArray[week_index], mCheckVlabel,week_text, threeMonthsDate[month_label_index]);
				showWeekAndMonthText(monthLabel[month_label_index]);
			}
		}


		/**
		 * Returning true on ACTION_DOWN is what makes the view send the ACTION_UP that follows.
		 * deltaX is positive when the finger moved left.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				return true;
			}
			case MotionEvent.ACTION_UP: {
				upX = event.getX();
				float deltaX = downX - upX;

				if (Math.abs(deltaX) > MIN_DISTANCE){
					// left or right
					if (deltaX < 0) { onLeftToRightSwipe(); return true; }
					if (deltaX > 0) { onRightToLeftSwipe(); return true; }
				}

				// For a tap, the down point must fall inside both the x range and the y range that
				// BarGraph stored for a bar. The toast then shows that bar's value from week_data.
				if(selectedDate.equalsIgnoreCase("Weekly")){
					for(int i=0; i<week_data.length;i++){
						if(downX>BarGraph.xaxisBarStartPosition[i] && downX<BarGraph.xaxisBarStopPosition[i]){

							if(downY>BarGraph.yAxisBarStartPosition[i] && downY<BarGraph.yAxisBarStopPosition[i]){
								if(screen.equalsIgnoreCase("Consumption")){
									showtoast("Power Consumption " + week_data[i]+" Units");
								}
								else if(screen.equalsIgnoreCase("Cost")){
									showtoast("Power Cost " + week_data[i]+" Rupees");
								}
							}    
						}
					}
				}
				else if(selectedDate.equalsIgnoreCase("Monthly")){
					// Segment i lies between two neighbouring x start positions. A tap only sets
					// week_index and week_text for the month shown: 3-i for the current month, 8-i
					// for the previous month, 13-i for the oldest month. Nothing is redrawn here.
					for(int i=0; i<LineGraph.xAxisLineStartPosition.length-1;i++){
						if(downX>LineGraph.xAxisLineStartPosition[i] && downX<LineGraph.xAxisLineStartPosition[i+1]){
							if(downY>LineGraph.yAxisLineStartPosition[i] && downY<LineGraph.yAxisLineStopPosition[i]){
								if(monthLabel[0] == monthWeek_txt.getText()){
									if( i == 0 ){ week_index=3; }
									else if( i == 1 ){ week_index=2; }
									else if( i == 2 ){ week_index=1; }
									else if( i == 3 ){ week_index=0; }
									else if( i == 4 ){ week_index=-1; }
									if((week_index+1)>=START_WEEK)
										week_text=i+2;
								} else if(monthLabel[1] == monthWeek_txt.getText()){
									if( i == 0 ){ week_index=8; }
									else if( i == 1 ){ week_index=7; }
									else if( i == 2 ){ week_index=6; }
									else if( i == 3 ){ week_index=5; }
									else if( i == 4 ){ week_index=4; }
									if((week_index+1)>=START_WEEK)
										week_text=i+2;
								} else if(monthLabel[2] == monthWeek_txt.getText()){
									if( i == 0 ){ week_index=13; }
									else if( i == 1 ){ week_index=12; }
									else if( i == 2 ){ week_index=11; }
									else if( i == 3 ){ week_index=10; }
									else if( i == 4 ){ week_index=9; }
									if((week_index+1)>=START_WEEK)
										week_text=i+2;
								}
							}    
						}
					}}
				return true;
			}
			}
			return false;
		}
	}


	/**
	 * Summary mode hides every graph control and the rating row. hideSummary is its exact
	 * opposite.
	 */
	private void showSummary() {
		summaryLayout.setVisibility(View.VISIBLE);
		ratingLayout.setVisibility(View.GONE);
		monthButtonLayout.setVisibility(View.GONE);
		monthWeek_txt.setVisibility(View.GONE);
		xaxisValue.setVisibility(View.GONE);
		graphArea.setVisibility(View.GONE);	
		graphLayout.setVisibility(View.GONE);
		arrows.setVisibility(View.GONE);
	}

	private void hideSummary() {
		summaryLayout.setVisibility(View.GONE);
		ratingLayout.setVisibility(View.VISIBLE);
		monthButtonLayout.setVisibility(View.VISIBLE);
		monthWeek_txt.setVisibility(View.VISIBLE);
		xaxisValue.setVisibility(View.VISIBLE);
		graphArea.setVisibility(View.VISIBLE);	
		graphLayout.setVisibility(View.VISIBLE);
		arrows.setVisibility(View.VISIBLE);
	}

	/**
	 * After super finishes this activity, HomeActivity is started explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent homeActivity = new Intent(this, HomeActivity.class);
		startActivity(homeActivity);
	}

	@Override
	protected void onResume() {
		// The popup is created only once and kept across resumes. The preferences are read again
		// so the badge shows the latest alert count.
		super.onResume();
		notificationButton=(ImageView)findViewById(R.id.notification);
		if(notificationHistoryPopup == null)
		notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(),notificationButton);
		sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		//receive the alert count from shared preference
		int alertCount = sharedpreferences.getInt("ALERT_COUNT", 0);
		updateNotificationCount(alertCount);
		handleNotificationButtonSelect();
	}


	/**
	 * Toggles the popup. Closing it also puts back the plain icon; the stored count is not changed
	 * here.
	 */
	public void showNotificationHistory() {
		if(notificationHistoryPopup != null && notificationHistoryPopup.isShowing()){
			notificationHistoryPopup.dismiss();
			updateNotificationCount(0);
		}else{	
			notificationHistoryPopup.showPopup();
		}
	}

	/**
	 * Only counts 0 to 6 have an image. Any other count leaves the current icon as it is.
	 */
	private void updateNotificationCount(int alertCount) {
		switch(alertCount){
		case 0:notificationButton.setImageResource(R.drawable.notification_icon);
		break;
		case 1:notificationButton.setImageResource(R.drawable.count1);
		break;
		case 2:notificationButton.setImageResource(R.drawable.count2);
		break;
		case 3:notificationButton.setImageResource(R.drawable.count3);
		break;
		case 4:notificationButton.setImageResource(R.drawable.count4);
		break;
		case 5:notificationButton.setImageResource(R.drawable.count5);
		break;
		case 6:notificationButton.setImageResource(R.drawable.count6);
		break;		
		}
	}


	/**
	 * Run from onResume, after notificationButton has been looked up.
	 */
	public void handleNotificationButtonSelect(){
		notificationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNotificationHistory();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The popup is closed before the activity goes away, so its window is not left attached to
		// a destroyed activity.
		if (notificationHistoryPopup != null) {
			notificationHistoryPopup.dismiss();
		}
		super.onDestroy();
	}


}
