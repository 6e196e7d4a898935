/*
 * Checks the settings form over MyPrefs. It opens filled with the stored model, rate and unit
 * limits, and the model name opens the picker tagged "settings". OK saves the rate and the monthly
 * and daily limits, then goes home. An empty field, a monthly limit below the daily one, or a
 * number too big for an int shows a toast and keeps both the old values and the screen.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	private SettingsActivity activity;

	@Before
	public void open() {
		// Seeded before every test so each starts from rate 7, month 500 and day 15.
		prefs.edit().putString("selection", "1.5T Split SX 150").putInt("ratePerUnit", 7)
				.putInt("unitPerMonth", 500).putInt("unitPerDay", 15).commit();
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private EditText field(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void showsTheLimitsAndSavesThemOnOk() {
		assertEquals("ModelName: 1.5T Split SX 150",
				((TextView) activity.findViewById(R.id.model_name)).getText().toString());
		assertEquals("7", field(R.id.settings_rate_text).getText().toString());
		assertEquals("500", field(R.id.settings_month_text).getText().toString());
		assertEquals("15", field(R.id.settings_day_text).getText().toString());
		activity.findViewById(R.id.model_name).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ModelsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("settings", next.getStringExtra(Intent.EXTRA_TEXT));

		field(R.id.settings_rate_text).setText("6");
		// Raising the day limit to equal the month's 500 is accepted; only a month below the day
		// is refused.
		field(R.id.settings_day_text).setText("500");
		activity.findViewById(R.id.ok_button).performClick();
		assertEquals(6, prefs.getInt("ratePerUnit", 0));
		assertEquals(500, prefs.getInt("unitPerMonth", 0));
		assertEquals(500, prefs.getInt("unitPerDay", 0));
		assertTrue(activity.isFinishing());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// OK starts exactly one activity, home; the picker intent was already taken above.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyFieldOrMonthBelowDaySavesNothing() {
		field(R.id.settings_day_text).setText("");
		// Back runs the same checks as OK, so an empty day field brings up the day toast.
		activity.onBackPressed();
		assertEquals("Please Set power Consumption limit unit per Day", ShadowToast.getTextOfLatestToast());

		field(R.id.settings_day_text).setText("20");
		// A month of 19 below a day of 20 is refused before anything is written, so the stored 500
		// and 15 remain.
		field(R.id.settings_month_text).setText("19");
		activity.findViewById(R.id.ok_button).performClick();
		assertEquals("Please Set power Consumption limit unit per Month value greater than power Consumption limit unit per Day",
				ShadowToast.getTextOfLatestToast());
		assertEquals(500, prefs.getInt("unitPerMonth", 0));
		assertEquals(15, prefs.getInt("unitPerDay", 0));
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Eleven digits exceed the int range, whose top is 2147483647, so the whole-number toast
		// shows and the screen stays.
		field(R.id.settings_rate_text).setText("99999999999");
		activity.findViewById(R.id.ok_button).performClick();
		assertEquals("Please enter whole numbers", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
