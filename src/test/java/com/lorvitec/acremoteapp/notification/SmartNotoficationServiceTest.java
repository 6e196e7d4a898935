/*
 * Runs SmartNotoficationService against the local WeatherServer stub and checks what it stores and
 * sends. setUp points WEATHER_URL at the stub, turns on SMART_MODE, stores the unit limits and
 * moves local time to about noon. Each test gives the shadow LocationManager a last known fix, or
 * none. runFirstFetch then starts the service and blocks until its first timed fetch has finished.
 * The tests then read the temperature, humidity, city and alerts the service left in "MyPrefs",
 * and the broadcast it sent. tearDown destroys the service, stops the server and puts the time
 * zone back; all three are shared across the JVM.
 */
package com.lorvitec.acremoteapp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.lorvitec.acremoteapp.stubs.WeatherServer;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SmartNotoficationServiceTest {

	private final TimeZone zone = TimeZone.getDefault();
	private WeatherServer weather;
	private SharedPreferences prefs;
	private LocationManager locations;
	private ServiceController<SmartNotoficationService> controller;

	@Before
	public void setUp() {
		// The sleep-mode alert goes by the hour: a zone where it is now about noon keeps it out.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Example: at 20 UTC this gives "GMT-8", so local time is 12:xx.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
		weather = WeatherServer.start();
		Application app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("WEATHER_URL", weather.url()).putBoolean("SMART_MODE", true)
				.putInt("unitPerDay", 20).putInt("unitPerMonth", 600).commit();
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is on by default; the GPS test turns it off.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		weather.stop();
		TimeZone.setDefault(zone);
	}

	/** Starts the service and waits for its first timer run and the fetch it began. */
	private void runFirstFetch() throws InterruptedException {
		// Creates the service and sends one start command with flags 0 and start id 1.
		controller = Robolectric.buildService(SmartNotoficationService.class).create().startCommand(0, 1);
		final CountDownLatch done = new CountDownLatch(1);
		// Runs on the service's timer thread after its first task, then queues behind its fetch.
		controller.get().timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// SERIAL_EXECUTOR runs one task at a time in the order given, so the countdown
				// runs only once the background work queued ahead of it is done.
				AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			}
		}, 5001);
		// Fails after 20 seconds instead of hanging if the fetch never finishes.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// Runs anything the fetch posted back to the main thread, so its results are in place
		// before the asserts read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void lastLocation(String provider, double latitude, double longitude) {
		Location here = new Location(provider);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(1000);
		shadowOf(locations).setProviderEnabled(provider, true);
		// The provider is enabled here too, because a fix counts only from a provider that is on.
		shadowOf(locations).setLastKnownLocation(provider, here);
	}

	@Test
	public void fetchesWeatherForLastLocationAndPublishesAlerts() throws Exception {
		// The stub server answers for this point with Chennai, 34 degrees and 75% humidity, which
		// are the values asserted below.
		lastLocation(LocationManager.NETWORK_PROVIDER, 13.05, 80.2);
		runFirstFetch();

		assertEquals(34, prefs.getInt(ISmartNotifier.AMBIETN_TEMP, 0));
		assertEquals(75, prefs.getInt(ISmartNotifier.HUMIDITY, 0));
		assertEquals("Chennai", prefs.getString(ISmartNotifier.CITY_NAME, null));
		// Both readings are above their limits, so there are two alerts: temperature in NOT0 and
		// humidity in NOT1.
		assertEquals(2, prefs.getInt("ALERT_COUNT", 0));
		assertEquals("High temperature", new JSONObject(prefs.getString("NOT0", "{}")).getString("ALERT_TYPE"));
		assertEquals("High humidity", new JSONObject(prefs.getString("NOT1", "{}")).getString("ALERT_TYPE"));
		// The home screen hears of the oldest alert and the count.
		Intent sent = null;
		// Keeps the last broadcast with this action, so if several were sent, the newest is the
		// one checked.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.lorvitec.acremote".equals(intent.getAction())) {
				sent = intent;
			}
		}
		// The extra carries the oldest alert's raw JSON, the same string stored under NOT0.
		assertEquals(prefs.getString("NOT0", null), sent.getStringExtra("ALERT_TOAST_MSG"));
		assertEquals(2, sent.getIntExtra("ALERT_COUNT", 0));
	}

	@Test
	public void gpsFixWithNetworkLocationOffReadsAWholeKelvin() throws Exception {
		// Only GPS is left on, so the service must fall back to the GPS fix.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		lastLocation(LocationManager.GPS_PROVIDER, 17.4, 78.5);
		// The stub reports 300 K for this point. 300 minus 273.15 is 26.85, and the expected 26
		// shows that the fraction is dropped, not rounded.
		runFirstFetch();

		// 300 K, sent with no decimal point.
		assertEquals(26, prefs.getInt(ISmartNotifier.AMBIETN_TEMP, 0));
		assertEquals("Hyderabad", prefs.getString(ISmartNotifier.CITY_NAME, null));
	}

	@Test
	public void noLocationFetchesNothing() throws Exception {
		// No last location was set on either provider, so the service has nothing to fetch for.
		runFirstFetch();

		// With no fetch, no city is stored and no alert count is written.
		assertFalse(prefs.contains(ISmartNotifier.CITY_NAME));
		assertFalse(prefs.contains("ALERT_COUNT"));
	}
}
