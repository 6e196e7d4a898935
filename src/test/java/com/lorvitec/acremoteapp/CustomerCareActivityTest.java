/*
 * Checks under Robolectric that the customer-care screen shows its call and SMS numbers. Its
 * buttons must start a call intent and an SMS view intent carrying those same numbers.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerCareActivityTest {

	private static String text(CustomerCareActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks every Button whose text contains label, matched case-insensitively by
	 * findViewsWithText; a label found on several buttons clicks them all.
	 */
	private static void tap(CustomerCareActivity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button) {
				view.performClick();
			}
		}
	}

	@Test
	public void callAndSmsUseTheNumbersFromModelsJson() {
		CustomerCareActivity activity = Robolectric.buildActivity(CustomerCareActivity.class).setup().get();
		assertEquals("1800000000", text(activity, R.id.call_number));
		// The SMS label carries a prefix for display, while the address extra checked below holds
		// the bare number.
		assertEquals("SMS to 5600000", text(activity, R.id.sms_number));

		tap(activity, "Call");
		// getNextStartedActivity hands back intents in start order and removes each one, so every
		// tap is followed by its own read.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:1800000000", call.getDataString());

		tap(activity, "SMS");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("5600000", sms.getStringExtra("address"));
	}
}
