/*
 * Produces a high-humidity alert from the HUMIDITY and AC_MODE values stored in preferences,
 * unless the AC is in DRY_MODE. With no alert it returns data marked as not a smart alert. The
 * alert time is set in both cases.
 */
package com.lorvitec.acremoteapp.notification.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.notification.AbstractSmartNotifier;
import com.lorvitec.acremoteapp.notification.SmartAlertData;

public class SmartHumidityNotifier extends AbstractSmartNotifier {

	@Override
	public SmartAlertData getSmartAlert(Context c, SharedPreferences preferences) {
		int currentHumidityLevel = 0;
		int currentAcMode = 0;
		// Null preferences leave both the humidity and the mode at 0.
		if(preferences != null){
			currentHumidityLevel = preferences.getInt("HUMIDITY", 0);
			currentAcMode = preferences.getInt("AC_MODE", 0);
		}
		SmartAlertData alert = new SmartAlertData();
		if(currentAcMode != DRY_MODE && isHighHumidity(currentHumidityLevel)){
			alert.setAlertType(c.getResources().getString(R.string.ALERT_HIGH_HUMIDITY));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_HIGH_HUMIDITY_MSG));
		}else{
			alert.setSmartAlert(false);
		}
		alert.setAlertTime(getFromatedDate());
		return alert;
	}

	/**
	 * Uses a strict comparison with HIGH_HUMIDITY, so a reading equal to the limit gives no alert.
	 */
	private boolean isHighHumidity(int currentHumidityLevel){
		int maxHumidityLevel = HIGH_HUMIDITY;
		Log.d("VOLTAS_AC_APP","Current Humidity is " + currentHumidityLevel + " Max Limit is" + maxHumidityLevel);
		if(currentHumidityLevel > maxHumidityLevel){
			return true;
		}
		return false;
	}

}
