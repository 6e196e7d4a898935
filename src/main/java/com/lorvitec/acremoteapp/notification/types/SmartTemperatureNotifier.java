/*
 * Chooses at most one temperature alert from the ambient temperature, AC mode and turbo status
 * stored in preferences. It gives a low-temperature alert outside HEAT_MODE, otherwise a
 * high-temperature alert when turbo is off, otherwise data marked as not a smart alert.
 */
package com.lorvitec.acremoteapp.notification.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.notification.AbstractSmartNotifier;
import com.lorvitec.acremoteapp.notification.SmartAlertData;

public class SmartTemperatureNotifier extends AbstractSmartNotifier{

	@Override
	public SmartAlertData getSmartAlert(Context c, SharedPreferences preferences) {
		int acTmp = 0;
		// These defaults apply only when preferences is null; when preferences exist, a missing
		// key reads as 0. acTmp is only logged.
		int ambientTmp = 1;
		boolean isTurboMode = false;
		int currentAcMode = 0;
		if(preferences != null){
			acTmp = preferences.getInt("AC_TEMP", 0);
			ambientTmp = preferences.getInt("AMBIETN_TEMP", 0);
			currentAcMode = preferences.getInt("AC_MODE", 0);
			isTurboMode = preferences.getBoolean("TURBO_MODE_STATUS", false);
		}
		Log.d("VOLTAS_AC_REMOTE","AMBIENT TEMP :" + ambientTmp);
		Log.d("VOLTAS_AC_REMOTE","AC TEMP :" + acTmp);
		SmartAlertData alert = new SmartAlertData();
		//lower limit, checked unless AC mode is 3
		if(currentAcMode != HEAT_MODE && ambientTmp <= MIN_TEMP_FOR_HEAT_MODE){
			alert.setAlertType(c.getResources().getString(R.string.app_name));
			alert.setAlertMessage(c.getResources().getString(R.string.hello_world));
		}else if(!isTurboMode && ambientTmp > MIN_TEMP_FOR_TURBO_MODE){
			//upper limit
			alert.setAlertType(c.getResources().getString(R.string.ALERT_TEMP_HIGH));
			alert.setAlertMessage(c.getResources().getString(R.string.ALERT_TEMP_HIGH_MSG));
		}else{
			alert.setSmartAlert(false);
		}
		// The alert time is set whether or not an alert was chosen.
		alert.setAlertTime(getFromatedDate());
		return alert;

	}

}
