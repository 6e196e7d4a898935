/*
 * Shows a splash layout, records whether both the ambient temperature and relative humidity
 * sensors exist, and after five seconds routes the user by whether the device has a consumer IR
 * emitter and whether a model selection is already stored. Each delayed step is a Runnable posted
 * to its own Handler. The two banner flags record which secondary handlers were created, so the
 * back key cancels only those that exist before finishing.
 */
package com.lorvitec.acremoteapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

@SuppressLint("InlinedApi")
public class FlashScreenActivity extends Activity {
	public SharedPreferences sharedpreferences;
	public Handler flashScreenHandler, bannerHandler, noSupportHandler;
	public Runnable flashRunner, bannerRunner, noSupportRunner;
	public static final String MyPREFERENCES = "MyPrefs";
	LinearLayout flashBanner, noSupportBanner, remoteNoSupportBanner;
	public SensorManager mSensorManager;
	public Sensor mTemperature, mHumidity;
	/**
	 * Static, so its value outlives this activity instance and is shared by every instance.
	 */
	static boolean isSensorsPresent = false;
	public static boolean isSensorsPresentMain = false;
	private final String TAG = "ConsumerIrTest";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_flashscreen);

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		flashBanner = (LinearLayout) findViewById(R.id.flash_banner);
		noSupportBanner = (LinearLayout) findViewById(R.id.phone_not_supported);
		remoteNoSupportBanner = (LinearLayout) findViewById(R.id.remote_not_supported);
		final String androidVersion = Build.VERSION.RELEASE;
		// Init must run before isSensorPresent, which reads the two sensor fields that Init fills.
		Init();
		isSensorsPresentMain = isSensorPresent();
		Log.v("Check Value", Boolean.toString(isSensorsPresentMain));

		final PackageManager pm = this.getPackageManager();
		Log.e(TAG, "pm.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR): "
				+ pm.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR));

		flashScreenHandler = new Handler();
		// After the splash delay: report a missing IR emitter, ask for a model
		// if none is selected yet, or go straight to the home screen.
		flashRunner = new Runnable() {
			public void run() {
				// Only a device reporting exactly release "4.4.2" skips the feature check; any
				// other release without FEATURE_CONSUMER_IR shows the not-supported banner and
				// closes 3 seconds later.
				if (!pm.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR)
						&& !androidVersion.contentEquals("4.4.2")) {
					// Set before the handler is created, so onKeyDown knows noSupportHandler is
					// non-null.
					isPhoneBannerSet = true;
					remoteNoSupportBanner.setVisibility(View.GONE);
					noSupportBanner.setVisibility(View.VISIBLE);
					noSupportHandler = new Handler();
					noSupportRunner = new Runnable() {
						public void run() {
							Log.v(TAG, "No IR found");
							finish();
						}
					};
					noSupportHandler.postDelayed(noSupportRunner, 3000);
				}

				else {
					// A stored "selection" key sends the user straight to HomeActivity; without it
					// the banner shows for 3 seconds and ModelsListActivity opens with
					// "flashScreen" as EXTRA_TEXT.
					if (!sharedpreferences.contains("selection")) {
						isBannerSet = true;
						flashBanner.setVisibility(View.VISIBLE);
						bannerHandler = new Handler();
						bannerRunner = new Runnable() {
							public void run() {
								Intent modelListIntent = new Intent(FlashScreenActivity.this, ModelsListActivity.class);
								modelListIntent.putExtra(Intent.EXTRA_TEXT,
										"flashScreen");
								startActivity(modelListIntent);
								finish();
							}
						};
						bannerHandler.postDelayed(bannerRunner, 3000);
					} else {
						Intent intent = new Intent(FlashScreenActivity.this,HomeActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		};
		flashScreenHandler.postDelayed(flashRunner, 5000);

	}

	public void Init() {
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mTemperature = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
		mHumidity = mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
	}

	public boolean isSensorPresent() {

		// Both sensors must exist; if either is missing, the static keeps whatever value it
		// already had.
		if (mTemperature != null && mHumidity != null) {
			isSensorsPresent = true;
		}

		return isSensorsPresent;
	}

	/**
	 * Each flag becomes true only after its handler is created, which keeps removeCallbacks from
	 * being called on a null handler.
	 */
	public boolean isBannerSet = false;
	public boolean isPhoneBannerSet = false;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBannerSet) {
				bannerHandler.removeCallbacks(bannerRunner);
			}
			if (isPhoneBannerSet) {
				noSupportHandler.removeCallbacks(noSupportRunner);
			}
			// Cancels the pending 5-second runner so no navigation fires after back is pressed.
			flashScreenHandler.removeCallbacks(flashRunner);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
