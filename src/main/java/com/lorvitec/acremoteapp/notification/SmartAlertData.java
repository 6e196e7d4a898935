/*
 * Holds one alert's type, message and time as strings plus a smart-alert flag. The fields are
 * filled either through the setters or by parsing a JSON object whose keys are
 * NotificationGenerator's constants.
 */
package com.lorvitec.acremoteapp.notification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One alert: its type, message and time, and whether it is a smart alert. A notifier that finds
 * nothing to report sets smartAlert to false.
 */
public class SmartAlertData {

	private String alertType;
	private String alertMessage;
	private String alertTime;
	/**
	 * Defaults to true, so a new object, or JSON without the flag, counts as a smart alert until
	 * told otherwise.
	 */
	private boolean smartAlert = true;

	public SmartAlertData() {
	}

	/**
	 * Reads the JSON string NotificationGenerator stores; a missing field stays null.
	 */
	public SmartAlertData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			alertType = obj.optString(NotificationGenerator.ALERT_TYPE, null);
			alertMessage = obj.optString(NotificationGenerator.ALERT_MSG, null);
			alertTime = obj.optString(NotificationGenerator.ALERT_TIME, null);
			smartAlert = obj.optBoolean(NotificationGenerator.IS_SMART_ALERT, true);
		} catch (JSONException e) {
			// Malformed JSON is only logged: the object is still built, with all three strings
			// null and smartAlert still true.
			e.printStackTrace();
		}
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public String getAlertTime() {
		return alertTime;
	}

	public void setAlertTime(String alertTime) {
		this.alertTime = alertTime;
	}

	public boolean isSmartAlert() {
		return smartAlert;
	}

	public void setSmartAlert(boolean smartAlert) {
		this.smartAlert = smartAlert;
	}
}
