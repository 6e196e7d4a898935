/*
 * Drives the splash screen on a fake clock. The package manager is told whether the device has
 * consumer IR, the activity is started, and the main looper is advanced in steps to see what is
 * shown or started by each moment. The cases are a first run, a run with a stored model, and a
 * device without IR.
 */
package com.lorvitec.acremoteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenActivityTest {

	private FlashScreenActivity launch(boolean ir) {
		// Set before the activity is built, so the feature flag is already in place when the
		// activity starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, ir);
		return Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
	}

	@Test
	public void firstRunShowsBannerThenModelList() {
		FlashScreenActivity activity = launch(true);
		// The banner is checked at 5 s and the next activity only after 3 s more, 8 s from launch.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.flash_banner).getVisibility());
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ModelsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("flashScreen", next.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedModelGoesHomeAndNoIrClosesTheApp() {
		// A stored selection sends the splash straight to the home screen by 5 s instead of to the
		// model list.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.edit().putString("selection", "1.0T Voltas SAC 125 CXi").commit();
		FlashScreenActivity activity = launch(true);
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		activity = launch(false);
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_not_supported).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.remote_not_supported).getVisibility());
		// Without IR only the phone message shows and nothing is started; the activity then
		// finishes itself within 3 s more.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertTrue(activity.isFinishing());
	}
}
