/*
 * Returns a sleep-mode alert when the device's current hour is at or past SLEEP_MODE_TIME, and
 * otherwise data marked as not a smart alert. Unlike the other notifiers, it ignores the
 * preferences and sets the alert time only when it makes an alert.
 */
package com.lorvitec.acremoteapp.notification.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.notification.AbstractSmartNotifier;
import com.lorvitec.acremoteapp.notification.SmartAlertData;

import java.util.Calendar;

public class SmartSleepModeNotifier extends AbstractSmartNotifier {

	@Override
	public SmartAlertData getSmartAlert(Context c,SharedPreferences preferences) {
		SmartAlertData alert = new SmartAlertData();
		if(is11OClock()){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_SLEEP_MODE));
			alert.setAlertTime(getFromatedDate());
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_SLEEP_MODE_MSG));
			Log.d("VOLTAS_AC_APP","Sleep Mode message " + c.getResources().getString(R.string.ALERT_SLEEP_MODE_MSG));
			System.out.println();
		}else{
			alert.setSmartAlert(false);
		}
		return alert;
	}

	private boolean is11OClock(){
		//get time in 24 hour format and check it is >= 23
		//if yes return true else return false 
		Calendar now = Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23 in the device's default time zone, so the check passes
		// from the threshold hour until midnight and fails from midnight until the threshold comes
		// round again.
		int hour = now.get(Calendar.HOUR_OF_DAY); 
		int int_sleepModeTime = SLEEP_MODE_TIME;
		Log.d("VOLTAS_AC_APP","Hour of the day is " + hour + " Time for Sleep mode notification " + int_sleepModeTime);
		if(hour >= int_sleepModeTime){
			return true;
		}
		return false;

	}

}
