package com.lorvitec.acremoteapp.locationdata;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvitec.acremoteapp.notification.ISmartNotifier;
import com.lorvitec.acremoteapp.notification.SmartNotoficationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * We get the weather data and store them into shared preferences for further
 * processing by the smart notifications
 * 
 */
public class OWWebServiceProcessor extends AsyncTask<String, String, JSONObject> {

	private SharedPreferences prefs;
	private String url;
	private static final String TAG_MAIN = "main";
	private static final String TAG_TEMP = "temp";
	private static final String TAG_HUMIDITY = "humidity";
	private static final String TAG_NAME = "name";
	/**
	 * Offset used to convert a Kelvin reading to Celsius.
	 */
	private double KELVIN = 273.15;
	private SmartNotoficationService smartNotoficationService;

	/**
	 * constructor
	 * 
	 * @param prefs
	 *            - shared preference reference
	 * @param url
	 *            - weather url
	 */
	public OWWebServiceProcessor(SharedPreferences prefs, String url) {
		this.prefs = prefs;
		this.url = url;
	}

	/**
	 * Only this constructor sets the service that onPostExecute calls after a successful fetch.
	 */
	public OWWebServiceProcessor(SharedPreferences prefs, String url,
			SmartNotoficationService smartNotoficationService) {
		this.smartNotoficationService = smartNotoficationService;
		this.prefs = prefs;
		this.url = url;
	}

	@Override
	/**
	 * called initially
	 */
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	/**
	 * fetches the weather json in the background
	 */
	protected JSONObject doInBackground(String... args) {
		// The varargs are ignored and the URL given to the constructor is fetched. The result is
		// null when the fetch or the parse fails.
		HTTPJSONReader jParser = new HTTPJSONReader();

		JSONObject json = jParser.getJSONFromUrl(url);

		return json;
	}

	@Override
	/**
	 * Post the data to shared preference and also update the notifications
	 */
	protected void onPostExecute(JSONObject json) {
		// A null result leaves the preferences and notifications as they were.
		if (null != json) {
			try {
				// Values are stored before the notification update. apply() makes them visible in
				// memory at once.
				saveToSharedPrefs(json);
				// SMART_MODE counts as off until it has been set, so only weather updates are
				// sent.
				boolean isSmartMode = prefs.getBoolean("SMART_MODE", false);
				if (isSmartMode) {
					Log.d("VOLTAS_AC_APP",
							"Smart mode is on, updating notificaiton");
					smartNotoficationService.updateNotificationStatus();
				} else {
					Log.d("VOLTAS_AC_APP",
							"Smart mode is off, sending updates only for weather info");
					smartNotoficationService.sendGpsUpdatestoMainApp();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Save the data to shared preferences for further processing
	 * 
	 * @param json
	 * @throws JSONException
	 */
	private void saveToSharedPrefs(JSONObject json) throws JSONException {
		// A missing "main" throws JSONException, which skips both the save and the notification
		// update.
		JSONObject mainObject = (JSONObject) json.get(TAG_MAIN);
		int temperature, humidity;
		String city;
		temperature = getTemperature(mainObject);
		humidity = getHumidity(mainObject);
		city = getCityName(json);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(ISmartNotifier.AMBIETN_TEMP, temperature);
		edit.putInt(ISmartNotifier.HUMIDITY, humidity);
		edit.putString(ISmartNotifier.CITY_NAME, city);
		edit.apply();
	}

	/**
	 * Get City name from json
	 * 
	 * @param mainObject
	 * @return
	 */
	private String getCityName(JSONObject mainObject) {
		// A missing "name" stores the city as an empty string.
		String cityName = "";
		try {
			cityName = (String) mainObject.get(TAG_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("INFO", "City Name :" + cityName);
		return cityName;
	}

	/**
	 * Get Humidity from json
	 * 
	 * @param mainObject
	 * @return
	 */
	private int getHumidity(JSONObject mainObject) {
		// Humidity is read as an integer JSON value. If it is absent, 0 is stored.
		Integer hval = 0;
		int humidity = 0;
		try {
			hval = (Integer) mainObject.get(TAG_HUMIDITY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		humidity = hval;
		Log.d("INFO", "City Humidity :" + humidity);
		return humidity;
	}

	/**
	 * Get Temperature from json
	 * 
	 * @param mainObject
	 * @return
	 */
	private int getTemperature(JSONObject mainObject) {
		Double ktemp;
		int temp_value = 0;
		try {
			// The reading is in Kelvin and is truncated toward zero after conversion. For example,
			// 303.65 K gives 30.5 °C, stored as 30. A missing value stores 0.
			ktemp = mainObject.getDouble(TAG_TEMP);
			temp_value = ((Double) (ktemp - KELVIN)).intValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("INFO", "Temerature in degrees Celsius :" + temp_value);
		return temp_value;
	}

}
