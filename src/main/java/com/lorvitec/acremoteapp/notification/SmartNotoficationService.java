/*
 * Runs as a started background service that, 5 seconds after each start command and then every 30
 * minutes, reads the last known location and, when a network is connected, passes a weather URL
 * for that position to OWWebServiceProcessor along with this service. Alerts reach the user in two
 * ways. pushNotification posts a system notification that opens HomeActivity, and the send methods
 * broadcast an alert message and a count to the app. The static isRunning flag and the notGen
 * field hold state across calls.
 */
package com.lorvitec.acremoteapp.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.lorvitec.acremoteapp.HomeActivity;
import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.locationdata.GPSTracker;
import com.lorvitec.acremoteapp.locationdata.OWWebServiceProcessor;

import java.util.Timer;
import java.util.TimerTask;

public class SmartNotoficationService extends Service{
	private static final String VOLTAS_AC_REMOTE = "VOLTAS AC REMOTE";
	/**
	 * Shared by onStartCommand and onDestroy; once onDestroy cancels it, no further weather checks
	 * run.
	 */
	Timer timer = new Timer();
	public final static int NO_GPS = 10000;
	/**
	 * Static, so it describes the process rather than one instance: true from onCreate until the
	 * end of onDestroy.
	 */
	private static boolean isRunning = false;
	/**
	 * Null until updateNotificationStatus first runs, and broadcasts omit ALERT_COUNT while it is
	 * null.
	 */
	private NotificationGenerator notGen;

	/**
	 * 1000 ms × 60 × 30 = 1,800,000 ms, a 30 minute gap between checks; the first check comes
	 * SERVICE_START_TIME (5 s) after the start command.
	 */
	private static final int TIME_INTERVAL = 1000 * 60 * 30;
	private static final int SERVICE_START_TIME = 5000;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		isRunning = false;
	}

	public static boolean isRunning() {
		Log.d("VOLTAS_AC_REMOTE_APP", "Service Running Status" + isRunning);
		return isRunning;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {          
		Log.d("VOLTAS_AC_REMOTE_APP", "Inside Service Start Command");

		// Each start command adds another repeating task to the same timer, and the task runs on
		// the timer's own thread rather than the main thread.
		timer.schedule(new TimerTask() { 
			@Override
			public void run() {                   
				collectWeatherInfo();
			}

		}, SERVICE_START_TIME, TIME_INTERVAL);
		return super.onStartCommand(intent, flags, startId); 
	}

	/**
	 * Builds a fresh generator from the MyPrefs preferences on every call, refreshes its list and
	 * broadcasts its smart tip, which may be null; storing it in notGen is what lets later
	 * broadcasts carry the alert count.
	 */
	public void updateNotificationStatus() {
		notGen = new NotificationGenerator(this.getApplicationContext(),
				getSharedPreferences("MyPrefs", MODE_PRIVATE));
		notGen.updateNotificaitonList();
		String smartTip = notGen.getSmartTip();
		if (smartTip != null) {
			SmartAlertData data = new SmartAlertData(smartTip);
			data.isSmartAlert();
		}
		sendMessagetoMainApp(smartTip);

	}

	private void collectWeatherInfo() {

		// The stored URL must end where the latitude value goes; with latitude 12.5 and longitude
		// 77.25, 12.5&lon=77.25 is appended to it.
		String url = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("WEATHER_URL", "http://api.openweathermap.org/data/2.5/weather?lat=");

		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean isNetworkEnabled = network != null && network.isConnected();
		GPSTracker gps = new GPSTracker(this.getApplicationContext());
		Location location = gps.getLastKnownLocation();
		// only query the weather when a last known location exists
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			String finalurl = url + latitude + "&lon=" + longitude;
			//check for network availability 
			if(isNetworkEnabled){
				//call async task 
				Log.d(VOLTAS_AC_REMOTE,"Final Url " + finalurl);
				new OWWebServiceProcessor(
						getSharedPreferences("MyPrefs", MODE_PRIVATE),finalurl,this).execute();
			}else{
				Log.d(VOLTAS_AC_REMOTE,"No Network Connection");
			}
		}

	}
	
	public void pushNotification(SmartAlertData data)
	{
		NotificationManager mgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder note = new Notification.Builder(this.getApplicationContext());
		note.setContentText(data.getAlertMessage());
		note.setContentTitle(data.getAlertType());
		note.setAutoCancel(true);
		note.setSmallIcon(R.drawable.ic_app_logo);
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		note.setSound(notificationUri);
		Intent in = new Intent(this.getApplicationContext(),HomeActivity.class);
		// Every notification uses request code 0 and the same intent, so they share one
		// PendingIntent, which each tap can send again.
		note.setContentIntent(PendingIntent.getActivity(this.getApplicationContext(), 0, in, PendingIntent.FLAG_IMMUTABLE));
		// Using one ID per alert type means a new alert of the same type replaces the earlier
		// notification instead of adding another.
		int alertID = getNotificationID(data.getAlertType());
		mgr.notify(alertID,note.build());
	}
	
	/**
	 * Compares case-insensitively against each alert string resource in turn and returns the ID of
	 * the first match; any unmatched type gets 0, so all unmatched types share one notification
	 * slot.
	 */
	private int getNotificationID(String alertType) {
		int alertID = 0;
		if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_TEMP_HIGH))){
			alertID = 111111;
		}else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_HIGH_HUMIDITY))){
			alertID = 111112;
		}else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_HIGH_DAY_USAGE))){
			alertID = 111113;
		}else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_HIGH_DAY_USAGE_LIMITEXCEED))){
			alertID = 111114;
		}else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE))){
			alertID = 111115;
		}
		else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_HIGH_MONTH_USAGE_LIMITEXCEED))){
			alertID = 111116;
		}else if(alertType.equalsIgnoreCase(getResources().getString(R.string.ALERT_SLEEP_MODE))){
			alertID = 11111;
		}
		return alertID;
	}

	/**
	 * Unlike the other overload, it sets no title or sound and lets the caller pick the ID, so
	 * reusing an ID from getNotificationID replaces that alert's notification.
	 */
	public void pushNotification(String data,int alertID)
	{
		NotificationManager mgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder note = new Notification.Builder(this.getApplicationContext());
		note.setContentText(data);
		note.setAutoCancel(true);
		note.setSmallIcon(R.drawable.ic_app_logo);
		Intent in = new Intent(this.getApplicationContext(),HomeActivity.class);
		note.setContentIntent(PendingIntent.getActivity(this.getApplicationContext(), 0, in, PendingIntent.FLAG_IMMUTABLE));
		mgr.notify(alertID,note.build());
	}

	public void sendMessagetoMainApp(String data) {
		Intent n = new Intent();
		n.setAction("com.lorvitec.acremote");
		n.putExtra("ALERT_TOAST_MSG", data);
		if (notGen != null) {
			n.putExtra("ALERT_COUNT", notGen.getAlertQSize());
		}
		sendBroadcast(n);
	}

	/**
	 * Sends the same broadcast as sendMessagetoMainApp but with a null message, so a receiver gets
	 * only the alert count, or nothing when notGen is still null.
	 */
	public void sendGpsUpdatestoMainApp() {
		String data = null;
		Intent n = new Intent();
		n.setAction("com.lorvitec.acremote");
		n.putExtra("ALERT_TOAST_MSG", data);
		if (notGen != null) {
			n.putExtra("ALERT_COUNT", notGen.getAlertQSize());
		}
		sendBroadcast(n);
	}

}
