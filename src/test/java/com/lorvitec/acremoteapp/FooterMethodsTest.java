/*
 * Checks the footer tabs from the settings screen. Tapping the tab of the current screen starts
 * nothing; any other tab starts its own screen.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FooterMethodsTest {

	@Test
	public void eachTabOpensItsScreenButTheCurrentOne() {
		// Seeds bannerClick with settings before the screen opens; the first settings tap below
		// relies on it.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putString("bannerClick", "settings").commit();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.settings_footer_layout).performClick();
		assertNull(shadow.getNextStartedActivity());

		int[] tabs = { R.id.smarttips_footer_layout, R.id.statistics_footer_layout,
				R.id.customercare_footer_layout, R.id.settings_footer_layout };
		Class<?>[] screens = { SmartTipsActivity.class, StatisticsActivity.class,
				CustomerCareActivity.class, SettingsActivity.class };
		// The settings tab comes last: after the other three taps it is no longer the current tab,
		// so it starts SettingsActivity like the rest.
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
