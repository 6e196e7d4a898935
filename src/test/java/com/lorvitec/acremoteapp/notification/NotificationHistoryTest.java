/*
 * Checks the alert path from stored readings to the bell popup. NotificationGenerator reads
 * readings from the "MyPrefs" preferences and writes alerts as JSON under NOT0, NOT1 and so on,
 * with their number under ALERT_COUNT. CustomerCareActivity's bell then lists those alerts in a
 * popup and deletes them from the store. setUp moves the default time zone so that local time is
 * about noon, and stores the daily and monthly unit limits that the usage rules compare against.
 * tearDown must restore the zone, because TimeZone.setDefault changes it for the whole JVM. The
 * alert helper runs one notifier at a time to check each rule at its exact limit.
 */
package com.lorvitec.acremoteapp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvitec.acremoteapp.CustomerCareActivity;
import com.lorvitec.acremoteapp.R;
import com.lorvitec.acremoteapp.notification.types.SmartHumidityNotifier;
import com.lorvitec.acremoteapp.notification.types.SmartTemperatureNotifier;
import com.lorvitec.acremoteapp.notification.types.SmartUsageNotifier;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryTest {

	/**
	 * Read when the instance is built, before setUp changes the default, so tearDown can put back
	 * the zone this test started with.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The sleep-mode alert goes by the hour: a zone where it is now about noon keeps it out.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Example: at 09 UTC this gives "GMT+3" and at 23 UTC it gives "GMT-11", so local time is
		// 12:xx either way; the offsets range from -11 to +12, and %+d always writes the sign, so
		// 12 UTC gives "GMT+0".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The usage notifier reads these limits; 600 a month puts its warning at 540 units, which
		// the last test checks.
		prefs.edit().putInt("unitPerDay", 20).putInt("unitPerMonth", 600).commit();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Assumes the view with this id exists in the row and is a TextView; otherwise the cast or
	 * getText fails.
	 */
	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bellListsPublishedAlerts() throws Exception {
		// 34 is above the temperature limit of 30 and 75 is above the humidity limit of 70 (see
		// the limit test), so the generator should store exactly two alerts.
		prefs.edit().putInt(ISmartNotifier.AMBIETN_TEMP, 34).putInt(ISmartNotifier.HUMIDITY, 75).commit();
		new NotificationGenerator(app, prefs).updateNotificaitonList();
		assertEquals(2, prefs.getInt("ALERT_COUNT", 0));
		// Alerts are stored in order, so NOT1 holds the second, humidity alert. Its time is read
		// now because opening the bell deletes the store.
		String time = new SmartAlertData(prefs.getString("NOT1", null)).getAlertTime();

		// setup() runs create, start and resume, so the bell view is laid out and its click
		// listener is live.
		ActivityController<CustomerCareActivity> care = Robolectric.buildActivity(CustomerCareActivity.class).setup();
		CustomerCareActivity activity = care.get();
		activity.findViewById(R.id.notification).performClick();

		// Robolectric's shadow application records the last popup shown; this is the one the bell
		// opened.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		// Rows come in stored order: NOT0, the temperature alert, is row 0.
		assertEquals("High temperature", text(rows.getView(0, null, list), R.id.alterType));
		View row = rows.getView(1, null, list);
		assertEquals("High humidity", text(row, R.id.alterType));
		assertEquals(app.getString(R.string.ALERT_HIGH_HUMIDITY_MSG), text(row, R.id.alertmsg));
		assertEquals(time, text(row, R.id.datetime));
		// Showing the history clears the stored alerts.
		assertFalse(prefs.contains("ALERT_COUNT"));
		assertFalse(prefs.contains("NOT0"));
		// The popup left open over a pause is the one the bell closes after the resume.
		care.pause().resume();
		activity.findViewById(R.id.notification).performClick();
		// The popup captured before the pause is checked, so this proves that the bell closes that
		// same window and does not open a new one.
		assertFalse(popup.isShowing());
	}

	@Test
	public void nothingToReportPublishesNothingAndBellShowsNoList() {
		// 25 and 50 are under both limits, so no rule fires. The default of -1 below shows that
		// the count is still written as 0, not left out.
		prefs.edit().putInt(ISmartNotifier.AMBIETN_TEMP, 25).putInt(ISmartNotifier.HUMIDITY, 50).commit();
		new NotificationGenerator(app, prefs).updateNotificaitonList();
		assertEquals(0, prefs.getInt("ALERT_COUNT", -1));
		assertFalse(prefs.contains("NOT0"));

		CustomerCareActivity activity = Robolectric.buildActivity(CustomerCareActivity.class).setup().get();
		activity.findViewById(R.id.notification).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// Either no popup was ever shown, or one from elsewhere is not showing; both mean the bell
		// showed no list.
		assertTrue(popup == null || !popup.isShowing());
	}

	/** The alert type a notifier gives for these settings, or null when it has nothing to report. */
	private String alert(ISmartNotifier notifier, String key, Object value, int acMode) {
		// Each call sets the AC mode and drops turbo, so one case's turbo flag does not carry into
		// the next. Other keys keep the values of earlier calls, which is how the turbo case still
		// sees 31.
		SharedPreferences.Editor editor = prefs.edit().putInt(ISmartNotifier.AC_MODE, acMode)
				.remove(ISmartNotifier.TURBO_MODE_STATUS);
		// The value's type chooses the preference type: Float for usage, Boolean for turbo,
		// otherwise Integer; any other type fails the cast.
		if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putInt(key, (Integer) value);
		}
		editor.commit();
		SmartAlertData data = notifier.getSmartAlert(app, prefs);
		// A result that is not a smart alert becomes null, so a plain assertNull covers "nothing
		// to report".
		return data.isSmartAlert() ? data.getAlertType() : null;
	}

	@Test
	public void notifierRulesAtTheirLimits() {
		ISmartNotifier temperature = new SmartTemperatureNotifier();
		// At 15 in cool mode the expected alert type is the app_name string; the same reading in
		// heat mode gives none.
		assertEquals(app.getString(R.string.app_name), alert(temperature, ISmartNotifier.AMBIETN_TEMP, 15, ISmartNotifier.COOL_MODE));
		assertNull(alert(temperature, ISmartNotifier.AMBIETN_TEMP, 15, ISmartNotifier.HEAT_MODE));
		// 30 is the last quiet value and 31 the first that alerts, so the rule is "above 30".
		assertNull(alert(temperature, ISmartNotifier.AMBIETN_TEMP, 30, ISmartNotifier.COOL_MODE));
		assertEquals("High temperature", alert(temperature, ISmartNotifier.AMBIETN_TEMP, 31, ISmartNotifier.COOL_MODE));
		// Still 31, now with turbo on.
		assertNull(alert(temperature, ISmartNotifier.TURBO_MODE_STATUS, true, ISmartNotifier.COOL_MODE));

		ISmartNotifier humidity = new SmartHumidityNotifier();
		// Humidity has the same shape: 70 is quiet, 71 alerts, and dry mode silences it.
		assertNull(alert(humidity, ISmartNotifier.HUMIDITY, 70, ISmartNotifier.COOL_MODE));
		assertEquals("High humidity", alert(humidity, ISmartNotifier.HUMIDITY, 71, ISmartNotifier.COOL_MODE));
		assertNull(alert(humidity, ISmartNotifier.HUMIDITY, 71, ISmartNotifier.DRY_MODE));

		// Month limit 600 (set up above): 90% is 540 units.
		ISmartNotifier usage = new SmartUsageNotifier();
		// 539.9 is just under the 540 that 90% of 600 gives, 540 itself warns, 600 is the reached
		// case, and auto mode silences both.
		assertNull(alert(usage, ISmartNotifier.CURRENT_MONTH_USAGE, 539.9f, ISmartNotifier.COOL_MODE));
		assertEquals("Month usage near limit", alert(usage, ISmartNotifier.CURRENT_MONTH_USAGE, 540f, ISmartNotifier.COOL_MODE));
		assertEquals("Month limit reached", alert(usage, ISmartNotifier.CURRENT_MONTH_USAGE, 600f, ISmartNotifier.COOL_MODE));
		assertNull(alert(usage, ISmartNotifier.CURRENT_MONTH_USAGE, 600f, ISmartNotifier.AUTO_MODE));
		// No limits set: nothing is near or past them.
		prefs.edit().remove("unitPerDay").remove("unitPerMonth").commit();
		// With both limits gone, even zero usage must not alert.
		assertNull(alert(usage, ISmartNotifier.CURRENT_MONTH_USAGE, 0f, ISmartNotifier.COOL_MODE));
	}
}
