/*
 * Checks what HomeActivity does beyond sending IR. Each off press turns the time since the stored
 * switch-on moment into units and cost, written to the SQLite table and to running totals in
 * MyPrefs. An alert broadcast opens the in-app dialog and sets the bell icon to the count, and the
 * switches start or stop services. Times are kept as yyyy-MM-dd HH:mm:ss strings, so the test
 * moves the switch-on moment back by rewriting that preference between the two presses.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.acremoteapp.notification.NotificationAlertDialog;
import com.lorvitec.acremoteapp.notification.SmartNotoficationService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the home screen joins: power-use log, smart alerts, mosquito repellent. */
@RunWith(RobolectricTestRunner.class)
public class HomeJoinsTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** Switches the AC on, dates the switch-on hours back, and switches it off. */
	void runFor(HomeActivity home, int hours) {
		home.findViewById(R.id.button_switch).performClick();
		// Written after the on press, replacing whatever that press stored, and before the off
		// press reads it; hours * 3600000L keeps the arithmetic in long.
		prefs.edit().putString("powerOnTime", sdf.format(new Date(System.currentTimeMillis() - hours * 3600000L)))
				.commit();
		home.findViewById(R.id.button_switch).performClick();
	}

	@Test
	public void onOffCyclesAddTodaysUseAndStartTheMonthAfresh() {
		prefs.edit().putInt("ratedPowerConsumption", 1500).putInt("ratePerUnit", 4)
				.putString("totalMonth", "2000-01").putFloat("totalConsumption", 99).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		runFor(home, 2);
		runFor(home, 1);

		PowerConsumption today = new MySqliteHelper(app).isRowExists(sdf.format(new Date()));
		// Rated 1500 over 2 + 1 hours gives 1500 × 3 / 1000 = 4.5 units, and 4.5 × 4 = 18. Both
		// runs land in the same row, the first one.
		assertEquals(4.5f, today.getConsumption(), 0.01f);
		assertEquals(18f, today.getCost(), 0.01f);
		PowerConsumption first = new MySqliteHelper(app).getPowerConsumption(1);
		assertEquals(4.5f, first.getConsumption(), 0.01f);
		assertEquals(18f, first.getCost(), 0.01f);
		assertEquals(4.5f, new MySqliteHelper(app).getMonthPowerConsumption().getConsumption(), 0.01f);
		assertEquals(3f, prefs.getFloat("totalHours", 0), 0.01f);
		assertEquals(4.5f, prefs.getFloat("totalConsumption", 0), 0.01f);
		assertEquals(18f, prefs.getFloat("totalCost", 0), 0.01f);
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs.getInt("dateNum", 0));
	}

	@Test
	public void alertBroadcastOpensTheDialogAndSetsTheCount() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The action is the package-name constant, and the JSON uses the keys SmartAlertData
		// reads. The count of 2 selects the count2 bell drawable.
		Intent alert = new Intent(SharedConstants.PACKAGE_NAME);
		alert.putExtra(SharedConstants.ALERT_TOAST_MSG, "{\"ALERT_TYPE\":\"High humidity\",\"ALERT_MSG\":\"Use dry mode.\"}");
		alert.putExtra(SharedConstants.ALERT_COUNT, 2);
		app.sendBroadcast(alert);
		// Broadcast delivery is posted to the main looper, so the looper must be idled before the
		// dialog exists.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotificationAlertDialog && dialog.isShowing());
		assertEquals("High humidity", ((TextView) dialog.findViewById(R.id.inapp_alert_title)).getText().toString());
		assertEquals("Use dry mode.", ((TextView) dialog.findViewById(R.id.inapp_alert_text)).getText().toString());
		ImageView bell = home.findViewById(R.id.notification);
		assertEquals(R.drawable.count2, shadowOf(bell.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void switchesStartTheServices() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Setup alone starts the notification service, so that start is popped first and the
		// mosquito checks read the entries after it.
		assertEquals(SmartNotoficationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		home.findViewById(R.id.switch_mosquito).performClick();
		assertEquals(MosquitoPlayerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Mosquito repellent: On", ((TextView) home.findViewById(R.id.switch_mosquito)).getText().toString());
		home.findViewById(R.id.switch_mosquito).performClick();
		assertEquals(MosquitoPlayerService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		home.findViewById(R.id.switch_smart_mode).performClick();
		assertTrue(prefs.getBoolean(SharedConstants.SMART_MODE, false));
	}
}
