package com.lorvitec.acremoteapp.notification;

import android.content.Context;
import android.content.SharedPreferences;

public interface ISmartNotifier {

	String AMBIETN_TEMP = "AMBIETN_TEMP";
	String HUMIDITY = "HUMIDITY";
	String AC_TEMP = "AC_TEMP";
	String AC_MODE = "AC_MODE";

	int MIN_TEMP_FOR_TURBO_MODE = 30;
	/**
	 * Hour of day on the 24-hour clock.
	 */
	int SLEEP_MODE_TIME = 23;// For 11 PM

	/**
	 * These are SharedPreferences keys. Their string values differ from the constant names, so
	 * stored data must use the values.
	 */
	String USAGE_DAY_LIMIT = "unitPerDay";
	String USAGE_MONTH_LIMIT = "unitPerMonth";
	String CURRENT_MONTH_USAGE = "totalConsumption";
	String CURRENT_DAY_USAGE = "CURRENT_DAY_USAGE";
	String CITY_NAME = "CITY_NAME";
	String TURBO_MODE_STATUS = "TURBO_MODE_STATUS";

	// AC Modes
	int AUTO_MODE = 4;
	/**
	 * Mode codes run from 0 to 4 and are not declared in numeric order.
	 */
	int HEAT_MODE = 3;
	int COOL_MODE = 0;
	int FAN_MODE = 2;
	int DRY_MODE = 1;
	int MIN_TEMP_FOR_HEAT_MODE = 15;
	int HIGH_HUMIDITY = 70;

	/**
	 * Abstract method to be implemented by the derived classes for various
	 * notifications
	 * 
	 * @param c
	 * @param prefs
	 * @return
	 */
	public SmartAlertData getSmartAlert(Context c, SharedPreferences prefs);

}
