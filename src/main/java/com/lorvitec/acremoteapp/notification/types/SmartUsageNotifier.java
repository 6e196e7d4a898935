/*
 * Checks monthly and daily power usage against the user's limits in preferences and returns at
 * most one alert, in the order month at 100%, month at 90%, day at 100%, day at 90%. Today's usage
 * comes from MySqliteHelper when it has a record. With null preferences every value stays 0, so no
 * limit applies and the result is marked as not a smart alert.
 */
package com.lorvitec.acremoteapp.notification.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorvitec.acremoteapp.MySqliteHelper;
import com.lorvitec.acremoteapp.PowerConsumption;
import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.notification.AbstractSmartNotifier;
import com.lorvitec.acremoteapp.notification.SmartAlertData;

public class SmartUsageNotifier extends AbstractSmartNotifier {
	/**
	 * Replaced by a new helper on each call that has preferences.
	 */
	private MySqliteHelper db;
	@Override
	public SmartAlertData getSmartAlert(Context c, SharedPreferences preferences) {
		int todayUnitLimit = 0;
		int currentUnit = 0;
		int monthLimit = 0;
		int currentMonthUsage = 0;
		int currentAcMode = 0;
		
		if(preferences != null){
			db = new MySqliteHelper(c);
			//get the user data 
			todayUnitLimit = preferences.getInt("unitPerDay", 0);
			currentUnit = preferences.getInt("CURRENT_DAY_USAGE", 0);
			//today's consumption from the database overrides the stored value
			PowerConsumption pow = db.getTodaysPowerConsumption();
			if(pow != null){
				// The cast drops the fraction, so 9.8 units counts as 9.
				currentUnit = (int) pow.getConsumption();
			}

			System.out.println("% power consumption for today" + currentUnit);
			
			monthLimit = preferences.getInt("unitPerMonth", 0);
			// The monthly total is stored as a float and truncated the same way.
			currentMonthUsage =(int)preferences.getFloat("totalConsumption", 0); 
			currentAcMode = preferences.getInt("AC_MODE", 0);
			
		}
		
		Log.d("VOLTAS_AC_APP"," currentMonthUsage " + currentMonthUsage + " userMonthUsageLimit " + monthLimit);
		Log.d("VOLTAS_AC_APP"," currentDayUsage " + currentUnit + " userDayUsageLimit " + todayUnitLimit);
		

		
		// Example: a month limit of 300 and usage of 280 fail the 100% test (280 < 300) and pass
		// the 90% test (280 >= 270), so the month-90 alert wins even when the day limit is also
		// exceeded.
		SmartAlertData alert = new SmartAlertData();
		//Day and Month usage limits are not checked in AC mode 4.
		if(currentAcMode != AUTO_MODE && is100PercentLimit(monthLimit, currentMonthUsage)){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE_LIMITEXCEED));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE_LIMITEXCEED_MSG));
			Log.d("VOLTAS_AC_APP"," 100PercentLimit Exceed for Month currentMonthUsage " + currentMonthUsage + " userMonthUsageLimit " + monthLimit);
			
		}else if(currentAcMode != AUTO_MODE && is90PercentLimit(monthLimit, currentMonthUsage)){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE_MSG));
			Log.d("VOLTAS_AC_APP"," 90PercentLimit Exceed for Month currentMonthUsage " + currentMonthUsage + " userMonthUsageLimit " + monthLimit);
		}
		else if(currentAcMode != AUTO_MODE && is100PercentLimit(todayUnitLimit, currentUnit)){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_HIGH_DAY_USAGE_LIMITEXCEED));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_HIGH_DAY_USAGE_LIMITEXCEED_MSG));
			Log.d("VOLTAS_AC_APP"," 100PercentLimit Exceed for Day currentDayUsage " + currentUnit + " userDayUsageLimit " + todayUnitLimit);
		}else if(currentAcMode != AUTO_MODE && is90PercentLimit(todayUnitLimit, currentUnit)){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_HIGH_DAY_USAGE));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_HIGH_DAY_USAGE_MSG));
			Log.d("VOLTAS_AC_APP"," 90PercentLimit Exceed for Day currentDayUsage " + currentUnit + " userDayUsageLimit " + todayUnitLimit);
		}else{
			alert.setSmartAlert(false);
		}
		// The time is set on every result, alert or not.
		alert.setAlertTime(getFromatedDate());
		return alert;
	}
	
	private boolean is100PercentLimit(int userUsageLimit,int currentUsage) {
		// This equals the limit itself. A limit of 0 (unset, or null preferences) is no limit and
		// never matches.
		if(userUsageLimit > 0 && currentUsage >= (userUsageLimit * 100)/100){
			return true;
		}
		return false;
	}
	

	/**
	 * Integer division rounds the threshold down, so a limit of 25 gives 2250/100 = 22, and 22
	 * units (88%) already counts as 90%. A limit of 0 never matches.
	 */
	private boolean is90PercentLimit(int todayUnitLimit, int currentUnit) {
		if(todayUnitLimit > 0 && currentUnit >= ((todayUnitLimit * 90)/100)){
			return true;
		}
		return false;
	}

}
