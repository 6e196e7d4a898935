/*
 * Exercises the model picker, reached from the splash screen or from settings. Picking a row
 * stores the model's details in MyPrefs. A pick opened from the splash then goes home, while one
 * opened from settings only finishes. Rows with an unsupported or null protocol are refused with a
 * toast and leave the stored choice as it was.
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModelsListActivityTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

	private ModelsListActivity open(String from) {
		// EXTRA_TEXT names the caller, and the activity decides from it where to go after a pick.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelsListActivity.class)
				.putExtra(Intent.EXTRA_TEXT, from);
		return Robolectric.buildActivity(ModelsListActivity.class, intent).setup().get();
	}

	/** Opens the group, scrolls to the model and taps its row. */
	private String pick(ModelsListActivity activity, int group, int child) {
		ExpandableListView list = activity.findViewById(R.id.model_list);
		list.expandGroup(group);
		// Children are addressed by flat position in the expanded list. With only group 1 open,
		// child 1 sits at flat position 3: group 0, group 1, child 0, then child 1.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.setSelection(flat);
		ShadowLooper.idleMainLooper();
		// getChildAt counts only rows on screen, so the flat position is shifted by the first
		// visible one. The setSelection and looper idle above bring the row into layout first.
		TextView row = list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.acModel);
		list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
		return row.getText().toString();
	}

	@Test
	public void firstPickStoresTheModelAndGoesHome() {
		ModelsListActivity activity = open("flashScreen");
		ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.model_list))
				.getExpandableListAdapter();
		assertEquals(5, adapter.getChildrenCount(0));
		assertEquals(3, adapter.getChildrenCount(1));

		assertEquals("1.0T Window WY 100", pick(activity, 1, 1));
		assertEquals("1.0T Window WY 100", prefs.getString("selection", null));
		assertEquals("C02", prefs.getString("protocol", null));
		assertEquals(2, prefs.getInt("starrating", 0));
		assertEquals(1150, prefs.getInt("ratedPowerConsumption", 0));
		assertEquals(5, prefs.getInt("ratePerUnit", 0));
		assertEquals(600, prefs.getInt("unitPerMonth", 0));
		assertEquals(20, prefs.getInt("unitPerDay", 0));
		assertEquals(1, prefs.getInt("Position", 0));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickFromSettingsGoesBackAndUnsupportedModelIsRefused() {
		// A stored model and a rate of 8, which a refused pick must leave untouched.
		prefs.edit().putString("selection", "1.5T Split SX 150").putInt("ratePerUnit", 8).commit();
		ModelsListActivity activity = open("settings");
		assertEquals("1.0T Split L 100", pick(activity, 0, 4));
		assertEquals("Please change the model as this model is not currently supported",
				ShadowToast.getTextOfLatestToast());
		assertEquals("1.5T Split SX 150", prefs.getString("selection", null));
		assertEquals(8, prefs.getInt("ratePerUnit", 0));
		assertFalse(activity.isFinishing());

		// Clearing the protocol of child 1 in group 0 makes that pick fail with a different toast
		// from the unsupported one.
		JsonParser.splitprotocolArray[1] = null;
		pick(activity, 0, 1);
		assertEquals("Please select a AC Model", ShadowToast.getTextOfLatestToast());
		assertEquals("1.5T Split SX 150", prefs.getString("selection", null));
		assertFalse(activity.isFinishing());

		assertEquals("1.5T Split CY 153", pick(activity, 0, 2));
		assertEquals("C03", prefs.getString("protocol", null));
		// From settings a valid pick saves its protocol and finishes without starting any
		// activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
