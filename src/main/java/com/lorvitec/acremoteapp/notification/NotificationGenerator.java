/*
 * Runs four notifiers against the shared preferences, keeps the alerts they raise in a bounded
 * queue, and writes that queue back to preferences. updateNotificaitonList runs analyseAcSetting
 * and then publishSmartNotification. The queue belongs to the instance, so alerts pile up across
 * calls until evicted.
 */
package com.lorvitec.acremoteapp.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvitec.acremoteapp.notification.types.SmartHumidityNotifier;
import com.lorvitec.acremoteapp.notification.types.SmartSleepModeNotifier;
import com.lorvitec.acremoteapp.notification.types.SmartTemperatureNotifier;
import com.lorvitec.acremoteapp.notification.types.SmartUsageNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationGenerator {

	/**
	 * Queue cap: when a sixth alert arrives, the oldest is dropped, so at most five are kept.
	 */
	private static final int MAX_ALERT = 5;
	private Context context;
	ArrayList<ISmartNotifier> smartNotifierList = new ArrayList<ISmartNotifier>();
	public static final String ALERT_TYPE = "ALERT_TYPE";
	public static final String ALERT_MSG = "ALERT_MSG";
	public static final String ALERT_TIME = "ALERT_TIME";
	public static final String IS_SMART_ALERT = "IS_SMART_ALERT";
	private SharedPreferences prefs;
	private Queue<String> alertQ = new LinkedList<String>();

	public NotificationGenerator(Context c, SharedPreferences prefs) {
		this.context = c;
		this.prefs = prefs;
		// The order of these adds sets the order in which notifiers are asked and their alerts are
		// queued.
		smartNotifierList.add(new SmartTemperatureNotifier());
		smartNotifierList.add(new SmartUsageNotifier());
		smartNotifierList.add(new SmartHumidityNotifier());
		smartNotifierList.add(new SmartSleepModeNotifier());
	}

	/**
	 * Method to update the notification status
	 */
	public void updateNotificaitonList() {
		analyseAcSetting();
		publishSmartNotification();
	}

	/**
	 * Method to analyze the AC setting and environment
	 */
	public void analyseAcSetting() {
		for (int i = 0; i < smartNotifierList.size(); i++) {
			SmartAlertData smartAlertData = smartNotifierList.get(i).getSmartAlert(context, prefs);
			// Only alerts flagged as smart are queued. Each becomes a JSON string holding type,
			// message, time and flag.
			if (smartAlertData.isSmartAlert()) {
				System.out.println("Smart Alert Found");
				JSONObject obj = new JSONObject();
				try {

					// putOpt skips a key whose value is null, so a missing field is left out. put
					// always writes the boolean.
					obj.putOpt(ALERT_TYPE, smartAlertData.getAlertType());
					obj.putOpt(ALERT_MSG, smartAlertData.getAlertMessage());
					obj.putOpt(ALERT_TIME, smartAlertData.getAlertTime());
					obj.put(IS_SMART_ALERT, smartAlertData.isSmartAlert());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Evicts before adding: with five queued, poll removes the head (oldest) and add
				// brings the size back to five.
				if (alertQ.size() >= MAX_ALERT)
					alertQ.poll();
				alertQ.add(obj.toString());
				System.out.println(" From json" + obj.toString());
			}
		}
	}

	/**
	 * Update the shared preferences with the notification status
	 */
	private void publishSmartNotification() {
		SharedPreferences.Editor editor = prefs.edit();
		int i = 0;
		Iterator<String> it = alertQ.iterator();
		while (it.hasNext()) {
			String notificationString = it.next();
			// Keys run NOT0 to NOT(n-1) in queue order, oldest first, and ALERT_COUNT tells
			// readers how many there are.
			editor.putString("NOT" + i, notificationString);
			i = i + 1;
		}
		editor.putInt("ALERT_COUNT", alertQ.size());
		editor.apply();
	}

	public String getSmartTip() {
		String s = null;
		if (null != alertQ) {
			// peek returns the oldest queued alert without removing it, or null when the queue is
			// empty.
			s = alertQ.peek();
		}

		return s;
	}

	public int getAlertQSize() {
		int size = 0;
		if (null != alertQ) {
			size = alertQ.size();
		}
		return size;
	}

}
