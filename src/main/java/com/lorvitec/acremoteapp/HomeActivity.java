/*
 * Runs the air conditioner remote screen. Each setting is an int in the setting map, keyed by the
 * id of its view. A tap moves the setting to its next state. rows() then turns that state into
 * (byte, table, key) rows, apply() writes them through ir.fetchByte, and the frame is transmitted
 * and kept. The per-protocol rowsC0x methods and table() decide which states exist: next() and
 * valid() skip states whose keys are missing, and onCreate hides settings with no rows. Power taps
 * also log running hours, units and cost. Alongside the remote, the screen shows room readings,
 * the mosquito and smart-mode switches, and alerts broadcast by the notification service.
 */
package com.lorvitec.acremoteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvitec.acremoteapp.notification.ISmartNotifier;
import com.lorvitec.acremoteapp.notification.NotificationAlertDialog;
import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;
import com.lorvitec.acremoteapp.notification.SmartAlertData;
import com.lorvitec.acremoteapp.notification.SmartNotoficationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The remote. A tap changes one setting, writes that setting's (byte, table, key) rows for the
 * stored protocol through IROperartion.fetchByte, sends the frame and saves it. The shown settings
 * are kept in "MyPrefs" under the protocol's name ("C02Mode", ...), beside the frame IROperartion
 * keeps for that protocol, so each model comes back with its own settings.
 */
public class HomeActivity extends FooterMethods implements View.OnClickListener, SensorEventListener {

	/**
	 * The settings, each by the id of the view that shows it; text_tempMain stands for the
	 * temperature.
	 */
	static final int[] CONTROLS = {R.id.button_switch, R.id.button_mode_layout, R.id.text_tempMain,
			R.id.button_fan_speed_layout, R.id.button_sleep_layout, R.id.button_v_swing_layout,
			R.id.button_h_swing_layout, R.id.toggle_display_layout, R.id.toggle_insta_cool_layout,
			R.id.button_timer_layout};
	/**
	 * Parallel to CONTROLS, SIZES and DEFAULTS, so index i of each array describes the same
	 * setting. A setting's preference key is the protocol name followed by KEYS[i], for example
	 * "C02Temp".
	 */
	static final String[] KEYS = {"Power", "Mode", "Temp", "Fan", "Sleep", "VSwing", "HSwing",
			"Display", "Turbo", "Timer"};
	/**
	 * A tap cycles through the states 0 to size - 1 (1 is on for the toggles), skipping those the
	 * protocol's tables lack. The temperature steps instead.
	 */
	static final int[] SIZES = {2, 5, 0, 4, 2, 6, 10, 2, 2, 25};
	/**
	 * Used when nothing is stored for a setting. Temperature has size 0, so its default 24 is
	 * never checked against the table. Other defaults still go through next() in onCreate when the
	 * protocol lacks them.
	 */
	static final int[] DEFAULTS = {0, States.MODE_COOL, 24, States.FAN_AUTO, 0,
			States.VERTICALSWING_SWING, States.HORIZONTALSWING_SWING, 1, 0, 0};

	/** C02 and C03 keys for States.MODE_COOL, MODE_DRY, MODE_FAN, MODE_HEAT and MODE_AUTO. */
	static final int[] MODE_KEYS = {1, 3, 2, 4, 0};
	/** C02 and C03 keys for States.FAN_LOW, FAN_MEDIUM, FAN_HIGH and FAN_AUTO. */
	static final int[] FAN_KEYS = {1, 2, 3, 0};

	/**
	 * Holds the frame being built. getState loads the kept frame and saveState stores it, so every
	 * write and every send goes through this one object.
	 */
	IROperartion ir;
	/**
	 * Read once in onCreate. Every is() check and every preference key prefix uses it, so a new
	 * protocol takes effect only when the activity is created again.
	 */
	String protocol;
	/**
	 * SparseIntArray.get returns 0 for an id that was never put, and 0 reads as off or as the
	 * first state of a list.
	 */
	SparseIntArray setting = new SparseIntArray();
	/**
	 * These start reversed so the first table key replaces both. If the table holds no key other
	 * than 100, they stay reversed and every temperature step is refused.
	 */
	int minTemp = Integer.MAX_VALUE, maxTemp = Integer.MIN_VALUE;
	/**
	 * Receives the per-day consumption rows that logPowerUse adds or updates.
	 */
	MySqliteHelper db;

	TextView roomTemp, roomHumidity, location;
	Switch mosquitoSwitch, smartModeSwitch;
	ImageView notificationButton;
	private NotificationHistoryPopup notificationHistoryPopup;
	private NotificationAlertDialog alertDialog;
	/**
	 * Set only when FlashScreenActivity reports sensors. When it is null, onResume and onPause
	 * skip all listener calls.
	 */
	SensorManager mSensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Must come first, since the protocol, every stored setting and the switches below are all
		// read from these preferences.
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		// The home screen is where the app starts, so the header has no back button here.
		findViewById(R.id.button_back).setVisibility(View.GONE);
		notificationButton = (ImageView) findViewById(R.id.notification);
		roomTemp = (TextView) findViewById(R.id.current_temp_number);
		roomHumidity = (TextView) findViewById(R.id.humidity_num);
		location = (TextView) findViewById(R.id.loc);
		mosquitoSwitch = (Switch) findViewById(R.id.switch_mosquito);
		smartModeSwitch = (Switch) findViewById(R.id.switch_smart_mode);
		mosquitoSwitch.setOnClickListener(this);
		smartModeSwitch.setOnClickListener(this);
		findViewById(R.id.button_temp_up_layout).setOnClickListener(this);
		findViewById(R.id.button_temp_down_layout).setOnClickListener(this);

		db = new MySqliteHelper(this);
		// The same protocol and default that IROperartion reads.
		protocol = sharedpreferences.getString("protocol", "C02");
		ir = new IROperartion(this);
		// Loads the kept frame before any row is applied, so each later apply changes only its own
		// bytes on top of the last sent state.
		ir.getState();

		// The temperature steps within the keys of the protocol's temperature table.
		SparseArray<Byte> temperatures = table(rows(R.id.text_tempMain, 24)[0][1]);
		// rows(text_tempMain, 24)[0][1] is the table number of the first temperature row. The loop
		// takes the smallest and largest key of that table as the range for the up and down
		// buttons.
		for (int i = 0; i < temperatures.size(); i++) {
			int key = temperatures.keyAt(i);
			// Key 100 is left out of the range, so it is never reached by stepping.
			if (key != 100) {
				minTemp = Math.min(minTemp, key);
				maxTemp = Math.max(maxTemp, key);
			}
		}

		// Restores each setting from the preferences. A stored state the tables lack is moved on:
		// a C03 vertical swing stored as 3 has no rows (any value above 1 gives null), so next()
		// tries 4, then 5, then 0, and takes 0 if its key exists.
		for (int i = 0; i < CONTROLS.length; i++) {
			int value = sharedpreferences.getInt(protocol + KEYS[i], DEFAULTS[i]);
			if (SIZES[i] > 0 && !valid(CONTROLS[i], value)) {
				value = next(CONTROLS[i], value);
			}
			setting.put(CONTROLS[i], value);
			View control = findViewById(CONTROLS[i]);
			// The temperature text itself is not tappable. The up and down layouts registered
			// above change it instead.
			if (CONTROLS[i] != R.id.text_tempMain) {
				control.setOnClickListener(this);
			}
			// A setting the protocol has no table for is hidden.
			if (rows(CONTROLS[i], value) == null) {
				control.setVisibility(View.GONE);
			}
		}
		// Nothing kept yet for this protocol: the frame takes the shown settings.
		if (!sharedpreferences.contains(protocol + "Power")) {
			// A protocol seen for the first time gets a frame built from the restored settings and
			// saves it, so the first tap starts from a frame that matches what is shown.
			applyAll();
			ir.saveState(ir.getByteArray());
		}
		// Runs even when nothing was applied, so states moved by next() above and the smart
		// notifier keys are stored at once.
		saveSettings();
		showSettings();

		// The service is started only when it reports it is not running, so reopening this screen
		// sends no extra start request.
		if (!SmartNotoficationService.isRunning()) {
			startService(new Intent(this, SmartNotoficationService.class));
		}
		if (FlashScreenActivity.isSensorsPresentMain) {
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on the home screen no footer tab is the current one, so each opens its screen.
		editor = sharedpreferences.edit();
		editor.remove("bannerClick").commit();

		// The switches are read from the preferences on every resume rather than kept in fields,
		// so values stored while another screen showed appear on return.
		mosquitoSwitch.setChecked(sharedpreferences.getBoolean("mosqOn", false));
		smartModeSwitch.setChecked(sharedpreferences.getBoolean(SharedConstants.SMART_MODE, false));
		showSwitch(mosquitoSwitch, R.string.home_mosquito);
		showSwitch(smartModeSwitch, R.string.home_smart_mode);
		showRoomReadings();

		// The popup is created once and reused across resumes. onDestroy dismisses it.
		if (notificationHistoryPopup == null)
			notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(), notificationButton);
		// Broadcasts are not received while paused, so the stored count is shown here to catch up.
		updateNotificationCount(sharedpreferences.getInt(SharedConstants.ALERT_COUNT, 0));
		handleNotificationButtonSelect();

		// The receiver is live only between onResume and onPause. On API level 33 (TIRAMISU) and
		// above a receiver for app broadcasts needs an export flag, and RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app.
		IntentFilter filter = new IntentFilter(SharedConstants.PACKAGE_NAME);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(alertReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(alertReceiver, filter);
		}
		// Both listeners are removed together by unregisterListener in onPause, so readings arrive
		// only while the screen is in front.
		if (mSensorManager != null) {
			mSensorManager.registerListener(this,
					mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE),
					SensorManager.SENSOR_DELAY_NORMAL);
			mSensorManager.registerListener(this,
					mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registerReceiver call in onResume. Unregistering a receiver that is not
		// registered throws, so the two calls must stay matched.
		unregisterReceiver(alertReceiver);
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both switches return before the remote logic, so they never change a setting or send a
		// frame.
		if (id == R.id.switch_mosquito) {
			Intent mosquitoIntent = new Intent(this, MosquitoPlayerService.class);
			// isChecked already holds the state after the tap when this listener runs.
			if (mosquitoSwitch.isChecked()) {
				startService(mosquitoIntent);
			} else {
				stopService(mosquitoIntent);
			}
			showSwitch(mosquitoSwitch, R.string.home_mosquito);
			return;
		}
		if (id == R.id.switch_smart_mode) {
			editor = sharedpreferences.edit();
			editor.putBoolean(SharedConstants.SMART_MODE, smartModeSwitch.isChecked()).commit();
			showSwitch(smartModeSwitch, R.string.home_smart_mode);
			return;
		}

		// control names the setting being changed. The temperature buttons map to text_tempMain,
		// so everything below treats them as one setting.
		int control = id;
		// Power as it was before this tap. The C06 command check and the power toggle both rely on
		// the old value.
		boolean power = setting.get(R.id.button_switch) == 1;
		if (id == R.id.button_temp_up_layout || id == R.id.button_temp_down_layout) {
			control = R.id.text_tempMain;
			// For example, at 24 with a table from 16 to 30, up gives 25. At 30, up gives 31,
			// which is past maxTemp, so nothing is sent or saved.
			int temp = setting.get(control) + (id == R.id.button_temp_up_layout ? 1 : -1);
			// The temperature stops at the ends of the table.
			if (temp < minTemp || temp > maxTemp) {
				return;
			}
			setting.put(control, temp);
		} else if (command(control) && !power && control != R.id.button_timer_layout) {
			// The C06 commands need the AC on; only the on-timer is sent to an AC that is off.
			return;
		} else if (control == R.id.button_switch) {
			// Power is a plain flip between 0 and 1, with no table check.
			setting.put(control, power ? 0 : 1);
			// A power tap ends a timer.
			if (setting.get(R.id.button_timer_layout) != 0) {
				// The power tap's own apply writes only power, so the cleared timer is applied
				// here to write its rows for state 0.
				setting.put(R.id.button_timer_layout, 0);
				apply(R.id.button_timer_layout);
			}
		} else {
			// Other settings cycle. Fan at 3 with size 4 goes to 0 when state 0 is valid.
			setting.put(control, next(control, setting.get(control)));
		}

		// A C06 command is sent once and not kept: the kept frame is saved first and loaded again
		// after sending.
		if (command(control)) {
			ir.saveState(ir.getByteArray());
		}
		apply(control);
		if (control == R.id.button_switch) {
			// Called after the new power state is stored, since logPowerUse reads it to tell a
			// switch on from a switch off.
			logPowerUse();
		}
		// A C01 timer other than 0 goes out as its own timer frame and is stored with
		// saveTimerByteArray. The main frame is not saved in that case, so the kept frame has no
		// timer.
		if (is("C01") && control == R.id.button_timer_layout && setting.get(control) != 0) {
			ir.transmitSignal(ir.getTimerPatternArray());
			ir.saveTimerByteArray();
		} else {
			ir.transmitSignal(ir.getIntArray());
			if (!command(control)) {
				ir.saveState(ir.getByteArray());
			}
		}
		if (command(control)) {
			ir.getState();
		}
		// Reached only after a frame was sent. The early returns above leave both the settings and
		// the preferences as they were.
		saveSettings();
		showSettings();
	}

	/**
	 * The comparison ignores case, so a stored "c02" is treated as C02.
	 */
	boolean is(String name) {
		return protocol.equalsIgnoreCase(name);
	}

	/** C06 sends sleep, swing, display, turbo and the timer as commands that change no kept byte. */
	boolean command(int control) {
		return is("C06") && control != R.id.button_switch && control != R.id.button_mode_layout
				&& control != R.id.text_tempMain && control != R.id.button_fan_speed_layout;
	}

	/** Writes the rows of a setting in its shown state into the frame. */
	void apply(int control) {
		// Reads the shown state, so callers must put the new value into setting before calling.
		int value = setting.get(control);
		int[][] rows = rows(control, value);
		// No rows means the protocol has no such setting or state, and the frame is left
		// untouched.
		if (rows == null) {
			return;
		}
		boolean power = setting.get(R.id.button_switch) == 1;
		// C06 switched off is the off code in whole bytes; mode, fan and temperature wait for
		// power on, which writes those bytes whole and then applies them again.
		if (is("C06") && !power && (control == R.id.button_mode_layout
				|| control == R.id.button_fan_speed_layout || control == R.id.text_tempMain)) {
			return;
		}
		// Records whether a C01 timer is set each time the timer is applied, including when it is
		// cleared to 0.
		if (is("C01") && control == R.id.button_timer_layout) {
			editor = sharedpreferences.edit();
			editor.putBoolean("isC01Timer", value != 0).commit();
		}
		// Rows are written in order, so a later row can overwrite bytes of an earlier one; the C01
		// timer rows depend on this order.
		for (int[] row : rows) {
			ir.fetchByte(row[0], row[1], row[2]);
		}
		if (is("C06") && control == R.id.button_switch && power) {
			apply(R.id.button_mode_layout);
			apply(R.id.button_fan_speed_layout);
			apply(R.id.text_tempMain);
		}
		// C01's MODE1 sets the power bit, and MODE2 and SWING2 change the temperature bits of
		// byte 2, so the shown temperature and power are written again.
		if (is("C01") && (control == R.id.button_mode_layout || control == R.id.button_h_swing_layout)) {
			// Temperature goes before power so that power's bit is the last thing written into
			// byte 1.
			apply(R.id.text_tempMain);
			apply(R.id.button_switch);
		}
	}

	/** Writes every shown setting into the frame, temperature and power last. */
	void applyAll() {
		// Command settings are skipped because C06 commands are not part of the kept frame. Power
		// and temperature are left for the two calls below.
		for (int control : CONTROLS) {
			if (control != R.id.button_switch && control != R.id.text_tempMain && !command(control)) {
				apply(control);
			}
		}
		apply(R.id.text_tempMain);
		apply(R.id.button_switch);
	}

	/** The next state a tap gives, skipping the states the protocol's tables lack. */
	int next(int control, int value) {
		// size stays 0 for the temperature and for any id not in CONTROLS, so the loop below does
		// not run and value comes back unchanged.
		int size = 0;
		for (int i = 0; i < CONTROLS.length; i++) {
			if (CONTROLS[i] == control) {
				size = SIZES[i];
			}
		}
		// Tries value + 1 up to value + size - 1, wrapping round, and never value itself. Mode 4
		// with size 5 tries 0, 1, 2 and 3 in turn; if none is valid, the value is kept.
		for (int i = 1; i < size; i++) {
			int candidate = (value + i) % size;
			if (valid(control, candidate)) {
				return candidate;
			}
		}
		return value;
	}

	/** True when the protocol has rows for the state and its tables hold every key of them. */
	boolean valid(int control, int value) {
		int[][] rows = rows(control, value);
		if (rows == null) {
			return false;
		}
		for (int[] row : rows) {
			// Every row's key must be present in its table. A missing table or key means fetchByte
			// could not write that state.
			SparseArray<Byte> table = table(row[1]);
			if (table == null || table.get(row[2]) == null) {
				return false;
			}
		}
		return true;
	}

	/** The stored protocol's table stateNo, or null. */
	SparseArray<Byte> table(int stateNo) {
		if (is("C01")) {
			return ir.C01operation.C01Array.get(stateNo);
		} else if (is("C02")) {
			return ir.C02operation.C02Array.get(stateNo);
		} else if (is("C03")) {
			return ir.C03operation.C03Array.get(stateNo);
		} else if (is("C06")) {
			return ir.C06operation.C06Array.get(stateNo);
		}
		// Any protocol other than C01, C02, C03 and C06 reads the C07 tables, unlike rows(), which
		// returns null for an unknown name.
		return ir.C07operation.C07Array.get(stateNo);
	}

	/**
	 * The (byte, table, key) rows of a setting in a state; null where the protocol has no such
	 * setting or state.
	 */
	int[][] rows(int control, int value) {
		if (is("C01")) {
			return rowsC01(control, value);
		} else if (is("C02")) {
			return rowsC02(control, value);
		} else if (is("C03")) {
			return rowsC03(control, value);
		} else if (is("C06")) {
			return rowsC06(control, value);
		} else if (is("C07")) {
			return rowsC07(control, value);
		}
		// For an unknown protocol no setting has rows, so every setting reads as unsupported.
		return null;
	}

	/** C01: one-based byte numbers; keys follow States. */
	int[][] rowsC01(int control, int value) {
		// on matters only for the toggles. List settings pass value straight through as the key.
		boolean on = value == 1;
		switch (control) {
		case R.id.button_switch:
			return new int[][] {{1, VoltasC01.POWER1, on ? States.POWER_ON : States.POWER_OFF}};
		case R.id.button_mode_layout:
			// Mode writes into both byte 1 and byte 2 with the same state as the key.
			return new int[][] {{1, VoltasC01.MODE1, value}, {2, VoltasC01.MODE2, value}};
		case R.id.text_tempMain:
			return new int[][] {{2, VoltasC01.TEMPERATURE2, value}};
		case R.id.button_fan_speed_layout:
			return new int[][] {{1, VoltasC01.FANSPEED, value}};
		case R.id.button_sleep_layout:
			return new int[][] {{1, VoltasC01.SLEEP, on ? 0 : 1}};
		case R.id.button_h_swing_layout:
			return new int[][] {{1, VoltasC01.SWING1, value}, {2, VoltasC01.SWING2, value},
					{6, VoltasC01.SWING6, value}};
		case R.id.toggle_display_layout:
			return new int[][] {{3, VoltasC01.DISPLAY, on ? States.DISPLAY_ON : States.DISPLAY_OFF}};
		case R.id.toggle_insta_cool_layout:
			return new int[][] {{3, VoltasC01.TURBO, on ? States.TURBO_ON : States.TURBO_OFF}};
		case R.id.button_timer_layout:
			// Hours; these bytes go into the timer frame. TIMEROFF17 and 18 would fall past it. Byte 9
			// goes last: each row refreshes timer bytes 8-10 from the main frame first.
			if (value == 0) {
				// An empty array rather than null, so the timer stays visible, valid() accepts it,
				// and apply writes nothing.
				return new int[0][];
			} else if (setting.get(R.id.button_switch) == 1) {
				return new int[][] {{2, VoltasC01.TIMEROFF2, value}, {3, VoltasC01.TIMEROFF3, value},
						{15, VoltasC01.TIMEROFF15, value}, {16, VoltasC01.TIMEROFF16, value},
						{9, VoltasC01.TIMEROFF9, value}};
			}
			return new int[][] {{3, VoltasC01.TIMERON3, value}, {9, VoltasC01.TIMERON9, value}};
		}
		return null;
	}

	/** C02: byte indexes; keys as VoltasC02's comments name them. */
	int[][] rowsC02(int control, int value) {
		boolean on = value == 1;
		// The current power state, read by the timer rows to choose between an off-timer and an
		// on-timer.
		boolean power = setting.get(R.id.button_switch) == 1;
		switch (control) {
		case R.id.button_switch:
			return new int[][] {{5, VoltasC02.POWER, on ? States.POWER_ON : States.POWER_OFF}};
		case R.id.button_mode_layout:
			// value indexes MODE_KEYS, so state 1 writes key 3.
			return new int[][] {{6, VoltasC02.MODE, MODE_KEYS[value]}};
		case R.id.text_tempMain:
			return new int[][] {{7, VoltasC02.TEMPERATURE, value}};
		case R.id.button_fan_speed_layout:
			// value indexes FAN_KEYS, so state 3 writes key 0.
			return new int[][] {{8, VoltasC02.FANSPEED, FAN_KEYS[value]}};
		case R.id.button_v_swing_layout:
			// Vertical swing is written into byte 8, the same byte as the fan speed.
			return new int[][] {{8, VoltasC02.VERTICALSWING, value}};
		case R.id.button_h_swing_layout:
			return new int[][] {{11, VoltasC02.HORIZONTALSWING, value}};
		case R.id.button_sleep_layout:
			return new int[][] {{11, VoltasC02.SLEEP, on ? 1 : 0}};
		case R.id.toggle_display_layout:
			return new int[][] {{11, VoltasC02.DISPLAY, on ? States.DISPLAY_ON : States.DISPLAY_OFF}};
		case R.id.button_timer_layout:
			// Half hours; the power byte tells an on-timer or off-timer from none.
			if (value == 0) {
				// Timer 0 rewrites byte 5 with the shown power key, which replaces a TIMER_OFF or
				// TIMER_ON key left there by an earlier timer.
				return new int[][] {{5, VoltasC02.POWER, power ? States.POWER_ON : States.POWER_OFF}};
			} else if (power) {
				// An off-timer puts its count in byte 9, and byte 5 then takes TIMER_OFF in place
				// of POWER_ON.
				return new int[][] {{9, VoltasC02.TIMEROFF, value}, {5, VoltasC02.POWER, States.TIMER_OFF}};
			}
			return new int[][] {{10, VoltasC02.TIMERON, value}, {5, VoltasC02.POWER, States.TIMER_ON}};
		}
		return null;
	}

	/** C03: one-based byte numbers; keys as VoltasC03's comments name them. */
	int[][] rowsC03(int control, int value) {
		boolean on = value == 1;
		switch (control) {
		case R.id.button_switch:
			return new int[][] {{4, VoltasC03.POWER, on ? States.POWER_ON : States.POWER_OFF}};
		case R.id.button_mode_layout:
			return new int[][] {{2, VoltasC03.MODE, MODE_KEYS[value]}};
		case R.id.text_tempMain:
			return new int[][] {{4, VoltasC03.TEMPERATURE, value}};
		case R.id.button_fan_speed_layout:
			return new int[][] {{2, VoltasC03.FANSPEED, FAN_KEYS[value]}};
		case R.id.button_sleep_layout:
			return new int[][] {{4, VoltasC03.SLEEP, on ? 1 : 0}};
		case R.id.button_v_swing_layout:
			// Swing or one fixed position.
			return value > 1 ? null : new int[][] {{3, VoltasC03.VERTICALSWING, value}};
		case R.id.button_h_swing_layout:
			return value > 1 ? null : new int[][] {{3, VoltasC03.HORIZONTALSWING, value}};
		case R.id.toggle_display_layout:
			return new int[][] {{7, VoltasC03.DISPLAY, on ? States.DISPLAY_ON : States.DISPLAY_OFF}};
		case R.id.toggle_insta_cool_layout:
			return new int[][] {{8, VoltasC03.TURBO, on ? States.TURBO_ON : States.TURBO_OFF}};
		case R.id.button_timer_layout:
			// Half hours. CLOCK is not used: the app sets no clock.
			if (value == 0) {
				// Timer 0 sets both flag bytes to key 1. A set timer puts key 0 into one of them.
				return new int[][] {{5, VoltasC03.FIFTHBYTE, 1}, {6, VoltasC03.SIXTHBYTE, 1}};
			} else if (setting.get(R.id.button_switch) == 1) {
				return new int[][] {{9, VoltasC03.TIMEROFF, value}, {6, VoltasC03.TIMEROFFFLAG, 0}};
			}
			return new int[][] {{9, VoltasC03.TIMERON, value}, {5, VoltasC03.TIMERONFLAG, 0}};
		}
		return null;
	}

	/**
	 * C06: byte indexes (fetchByte writes the complement and the mirrored half); keys follow
	 * States. Sleep, swing, display, turbo and the timer are commands, see command().
	 */
	int[][] rowsC06(int control, int value) {
		boolean on = value == 1;
		switch (control) {
		case R.id.button_switch:
			// Power writes bytes 0, 2 and 4, each with its own key from States.
			return new int[][] {{0, VoltasC06.POWER, on ? States.POWER_ON0 : States.POWER_OFF0},
					{2, VoltasC06.POWER, on ? States.POWER_ON2 : States.POWER_OFF2},
					{4, VoltasC06.POWER, on ? States.POWER_ON4 : States.POWER_OFF4}};
		case R.id.button_mode_layout:
			return new int[][] {{2, VoltasC06.MODE2, value}, {4, VoltasC06.MODE4, value}};
		case R.id.text_tempMain:
			return new int[][] {{4, VoltasC06.TEMPERATURE, value}};
		case R.id.button_fan_speed_layout:
			return new int[][] {{2, VoltasC06.FANSPEED, value}};
		case R.id.button_sleep_layout:
			// The sleep rows ignore value: each key equals its byte index, so the same command
			// goes out whether sleep turns on or off.
			return new int[][] {{2, VoltasC06.SLEEP, 2}, {4, VoltasC06.SLEEP, 4}};
		case R.id.button_h_swing_layout:
			// The command toggles the swing: shown as swing or off.
			if (value != States.HORIZONTALSWING_SWING && value != States.HORIZONTALSWING_SWING_OFF) {
				return null;
			}
			// As with sleep, the keys are the byte indexes 0, 2 and 4, whatever the shown state.
			return new int[][] {{0, VoltasC06.HORIZONTALSWING, 0}, {2, VoltasC06.HORIZONTALSWING, 2},
					{4, VoltasC06.HORIZONTALSWING, 4}};
		case R.id.toggle_display_layout:
			return new int[][] {{0, VoltasC06.DISPLAY, 0}, {2, VoltasC06.DISPLAY, 2},
					{4, VoltasC06.DISPLAY, 4}};
		case R.id.toggle_insta_cool_layout:
			return new int[][] {{0, VoltasC06.TURBO, 0}, {2, VoltasC06.TURBO, 2}, {4, VoltasC06.TURBO, 4}};
		case R.id.button_timer_layout:
			// Hours. Timer 0 sends the kept frame, which ends a timer.
			if (value == 0) {
				return new int[0][];
			} else if (setting.get(R.id.button_switch) == 1) {
				// An off-timer writes the hours into both byte 2 and byte 4. An on-timer writes
				// only byte 2.
				return new int[][] {{2, VoltasC06.TIMEROFF2, value}, {4, VoltasC06.TIMEROFF4, value}};
			}
			return new int[][] {{2, VoltasC06.TIMERON, value}};
		}
		return null;
	}

	/** C07: byte indexes; keys follow States. */
	int[][] rowsC07(int control, int value) {
		boolean on = value == 1;
		switch (control) {
		case R.id.button_switch:
			return new int[][] {{9, VoltasC07.POWER, on ? States.POWER_ON : States.POWER_OFF}};
		case R.id.button_mode_layout:
			return new int[][] {{6, VoltasC07.MODE, value}};
		case R.id.text_tempMain:
			return new int[][] {{1, VoltasC07.TEMPERATURE, value}};
		case R.id.button_fan_speed_layout:
			return new int[][] {{4, VoltasC07.FANSPEED, value}};
		case R.id.button_sleep_layout:
			return new int[][] {{6, VoltasC07.SLEEP, on ? 0 : 1}};
		case R.id.button_h_swing_layout:
			if (value == States.HORIZONTALSWING_SWING) {
				// Swing maps to key 1 and off to key 0. Any other state has no rows, so next()
				// skips it.
				return new int[][] {{1, VoltasC07.HORIZONTALSWING, 1}};
			} else if (value == States.HORIZONTALSWING_SWING_OFF) {
				return new int[][] {{1, VoltasC07.HORIZONTALSWING, 0}};
			}
			return null;
		case R.id.button_timer_layout:
			// Hours. The flags take key 0 with a timer and 1 without; byte 9 also holds power.
			if (setting.get(R.id.button_switch) == 1) {
				if (value == 0) {
					// With power on and no timer, both off-timer flags take key 1.
					return new int[][] {{5, VoltasC07.TIMEROFFFLAG5, 1}, {9, VoltasC07.TIMEROFFFLAG9, 1}};
				}
				return new int[][] {{3, VoltasC07.TIMEROFF, value}, {5, VoltasC07.TIMEROFFFLAG5, 0},
						{9, VoltasC07.TIMEROFFFLAG9, 0}};
			} else if (value == 0) {
				return new int[][] {{5, VoltasC07.TIMERONFLAG5, 1}, {9, VoltasC07.TIMERONFLAG9, 1}};
			}
			return new int[][] {{2, VoltasC07.TIMERON, value}, {5, VoltasC07.TIMERONFLAG5, 0},
					{9, VoltasC07.TIMERONFLAG9, 0}};
		}
		return null;
	}

	/**
	 * Power on keeps the time; power off adds the hours since then, as units (rated watts x hours /
	 * 1000) and cost (units x rate per unit), to today's row and to the month's totals.
	 */
	void logPowerUse() {
		// powerOnTime is both written and parsed with this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		editor = sharedpreferences.edit();
		if (setting.get(R.id.button_switch) == 1) {
			editor.putString("powerOnTime", sdf.format(now)).commit();
			return;
		}
		String onTime = sharedpreferences.getString("powerOnTime", null);
		// Nothing is added when no start time is kept, for example when the first power tap turned
		// the AC off.
		if (onTime == null) {
			return;
		}
		float hours;
		try {
			// Converts milliseconds to hours: 90 minutes is 5,400,000 ms, which gives 1.5.
			hours = (now.getTime() - sdf.parse(onTime).getTime()) / 3600000f;
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		// With the defaults, 1.5 hours at 1000 W gives 1.5 units, and at a rate of 5 costs 7.5.
		float units = hours * sharedpreferences.getInt("ratedPowerConsumption", 1000) / 1000;
		float cost = units * sharedpreferences.getInt("ratePerUnit", 5);
		String today = sdf.format(now);

		// A consumption of -1 means there is no row for today yet.
		PowerConsumption row = db.isRowExists(today);
		if (row.getConsumption() == -1) {
			db.addPowerConsumption(new PowerConsumption(today, units, cost));
		} else {
			db.updatePowerConsumption(new PowerConsumption(today, row.getConsumption() + units,
					row.getCost() + cost));
		}

		// The totals are the month's: a new month starts them afresh.
		String month = new SimpleDateFormat("yyyy-MM").format(now);
		// A missing totalMonth defaults to the current month, so the first log counts as the same
		// month and starts from zero totals.
		boolean sameMonth = month.equals(sharedpreferences.getString("totalMonth", month));
		float totalHours = sameMonth ? sharedpreferences.getFloat("totalHours", 0) : 0;
		float totalConsumption = sameMonth ? sharedpreferences.getFloat("totalConsumption", 0) : 0;
		float totalCost = sameMonth ? sharedpreferences.getFloat("totalCost", 0) : 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		editor.putFloat("totalHours", totalHours + hours);
		editor.putFloat("totalConsumption", totalConsumption + units);
		editor.putFloat("totalCost", totalCost + cost);
		// dateNum holds the day of the month of the last logged power off.
		editor.putInt("dateNum", calendar.get(Calendar.DAY_OF_MONTH));
		editor.putString("totalMonth", month);
		// Removing powerOnTime means a second power off without a power on adds nothing.
		editor.remove("powerOnTime");
		// One commit stores the totals, the month, dateNum and the removal together.
		editor.commit();
	}

	void saveSettings() {
		editor = sharedpreferences.edit();
		for (int i = 0; i < CONTROLS.length; i++) {
			// Each setting is stored under the protocol prefix, for example "C03Fan".
			editor.putInt(protocol + KEYS[i], setting.get(CONTROLS[i]));
		}
		// The smart notifiers read these.
		editor.putInt(ISmartNotifier.AC_TEMP, setting.get(R.id.text_tempMain));
		editor.putInt(ISmartNotifier.AC_MODE, setting.get(R.id.button_mode_layout));
		editor.putBoolean(ISmartNotifier.TURBO_MODE_STATUS, setting.get(R.id.toggle_insta_cool_layout) == 1);
		editor.commit();
	}

	void showSettings() {
		showToggle(R.id.button_switch, R.string.home_power);
		showToggle(R.id.button_sleep_layout, R.string.home_sleep);
		showToggle(R.id.toggle_display_layout, R.string.home_display);
		showToggle(R.id.toggle_insta_cool_layout, R.string.home_turbo);
		((TextView) findViewById(R.id.text_tempMain)).setText(getString(R.string.home_temp,
				setting.get(R.id.text_tempMain)));
		((TextView) findViewById(R.id.button_mode_layout)).setText(getString(R.string.home_mode,
				getResources().getStringArray(R.array.home_modes)[setting.get(R.id.button_mode_layout)]));
		((TextView) findViewById(R.id.button_fan_speed_layout)).setText(getString(R.string.home_fan,
				getResources().getStringArray(R.array.home_fans)[setting.get(R.id.button_fan_speed_layout)]));
		((TextView) findViewById(R.id.button_v_swing_layout)).setText(getString(R.string.home_v_swing,
				swingText(setting.get(R.id.button_v_swing_layout))));
		((TextView) findViewById(R.id.button_h_swing_layout)).setText(getString(R.string.home_h_swing,
				swingText(setting.get(R.id.button_h_swing_layout))));

		// The timer shows whole hours, except for C02 and C03 below.
		int timer = setting.get(R.id.button_timer_layout);
		String hours = String.valueOf(timer);
		// C02 and C03 count half hours.
		if (is("C02") || is("C03")) {
			// Timer 5 shows "2.5" and timer 4 shows "2".
			hours = timer / 2 + (timer % 2 == 1 ? ".5" : "");
		}
		((TextView) findViewById(R.id.timer_text)).setText(timer == 0 ? getString(R.string.home_timer_none)
				: getString(R.string.home_timer, hours));
	}

	String swingText(int value) {
		if (value == States.HORIZONTALSWING_SWING) {
			return getString(R.string.home_swing);
		} else if (value == States.HORIZONTALSWING_SWING_OFF) {
			return getString(R.string.home_off);
		}
		// Any value that is neither swing nor off is shown as a numbered position.
		return getString(R.string.home_position, value);
	}

	void showToggle(int control, int format) {
		// Only state 1 counts as on. Both the text and the background color follow it.
		boolean on = setting.get(control) == 1;
		TextView view = (TextView) findViewById(control);
		view.setText(getString(format, getString(on ? R.string.home_on : R.string.home_off)));
		view.setBackgroundResource(on ? R.color.home_on : R.color.home_off);
	}

	void showSwitch(Switch view, int format) {
		view.setText(getString(format, getString(view.isChecked() ? R.string.home_on : R.string.home_off)));
	}

	/**
	 * The room's temperature and humidity come from the phone's sensors when it has both; without
	 * them the weather values the smart alert service stores stand in, with their city.
	 */
	void showRoomReadings() {
		// With sensors present only the label is set here, and onSensorChanged fills in the
		// readings.
		if (FlashScreenActivity.isSensorsPresentMain) {
			location.setText(R.string.home_this_room);
			return;
		}
		String none = getString(R.string.home_no_reading);
		// contains is checked first, so a missing value shows the no-reading text rather than 0.
		roomTemp.setText(getString(R.string.home_room_temp,
				sharedpreferences.contains(ISmartNotifier.AMBIETN_TEMP)
						? String.valueOf(sharedpreferences.getInt(ISmartNotifier.AMBIETN_TEMP, 0)) : none));
		roomHumidity.setText(getString(R.string.home_humidity,
				sharedpreferences.contains(ISmartNotifier.HUMIDITY)
						? String.valueOf(sharedpreferences.getInt(ISmartNotifier.HUMIDITY, 0)) : none));
		location.setText(sharedpreferences.getString(ISmartNotifier.CITY_NAME, ""));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] holds degrees Celsius or percent relative humidity, rounded to a whole number,
		// so 23.6 shows as 24.
		String value = String.valueOf(Math.round(event.values[0]));
		if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
			roomTemp.setText(getString(R.string.home_room_temp, value));
		} else if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
			roomHumidity.setText(getString(R.string.home_humidity, value));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * SmartNotoficationService broadcasts each new alert (ALERT_TOAST_MSG, null for weather updates
	 * only) with the alert count.
	 */
	private BroadcastReceiver alertReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra(SharedConstants.ALERT_TOAST_MSG);
			if (msg != null) {
				SmartAlertData data = new SmartAlertData(msg);
				// Any open dialog is closed first, so only the latest alert is on screen.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog = new NotificationAlertDialog(HomeActivity.this);
				// The dialog's views exist only once it shows.
				alertDialog.show();
				alertDialog.setTitleText(data.getAlertType());
				alertDialog.setMessageText(data.getAlertMessage());
			}
			// Falls back to the stored count when the broadcast carries none.
			updateNotificationCount(intent.getIntExtra(SharedConstants.ALERT_COUNT,
					sharedpreferences.getInt(SharedConstants.ALERT_COUNT, 0)));
			// Refreshes the room readings, since a broadcast can carry new weather values.
			showRoomReadings();
		}
	};

	public void showNotificationHistory() {
		// Taps toggle the popup. Closing it resets the badge to the plain icon.
		if (notificationHistoryPopup != null && notificationHistoryPopup.isShowing()) {
			notificationHistoryPopup.dismiss();
			updateNotificationCount(0);
		} else {
			notificationHistoryPopup.showPopup();
		}
	}

	/**
	 * Only counts 0 to 6 have badge images. Any other count keeps whatever icon is currently shown.
	 */
	private void updateNotificationCount(int alertCount) {
		switch (alertCount) {

		case 0:
			notificationButton.setImageResource(R.drawable.notification_icon);
			break;

		case 1:
			notificationButton.setImageResource(R.drawable.count1);
			break;

		case 2:
			notificationButton.setImageResource(R.drawable.count2);
			break;

		case 3:
			notificationButton.setImageResource(R.drawable.count3);
			break;

		case 4:
			notificationButton.setImageResource(R.drawable.count4);
			break;

		case 5:
			notificationButton.setImageResource(R.drawable.count5);
			break;

		case 6:
			notificationButton.setImageResource(R.drawable.count6);
			break;
		}
	}

	public void handleNotificationButtonSelect() {
		// Set again on each resume, and each call replaces the previous listener, so a tap runs
		// one handler.
		notificationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showNotificationHistory();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so no window stays open after the activity is gone.
		if (notificationHistoryPopup != null) {
			notificationHistoryPopup.dismiss();
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		super.onDestroy();
	}
}
