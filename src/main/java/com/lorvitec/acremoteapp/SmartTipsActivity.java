/*
 * Shows fourteen air-conditioner feature tips in a ViewPager, built from four parallel arrays of
 * titles, images, descriptions and page labels handed to ViewPagerAdapter in onCreate. The Smart
 * Tips footer entry is highlighted when the screen is created. The back button and the system back
 * key both start HomeActivity. On each resume the notification icon is refreshed from the stored
 * ALERT_COUNT, and a tap on it toggles a history popup, which onDestroy dismisses.
 */
package com.lorvitec.acremoteapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;

public class SmartTipsActivity extends FooterMethods implements
		GestureOverlayView.OnGestureListener {
	private int mPosition = 0;
	Button previous;
	Button next;
	LinearLayout backButton;

	ViewPager viewPager;
	PagerAdapter adapter;
	String[] rank;
	int[] flag;
	String[] rank1;
	String[] rank11;
	String[] page;
	/**
	 * The "MyPrefs" preferences file, opened in onCreate and again in onResume; it supplies the
	 * ALERT_COUNT for the notification icon.
	 */
	SharedPreferences sharedpreferences;
	ImageView notificationButton;
	private NotificationHistoryPopup notificationHistoryPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_tips);
		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		// Highlighting runs after setContentView because it looks up footer views in the inflated
		// layout.
		highlightSmartTips();
		
		

		// Tip titles, images, descriptions and page labels

		rank = new String[] { "Sleep Mode", "Turbo Mode", "Dry Mode",
				"Power Saver Mode", "Heat Mode", "Silver Ion", "Ionizer",
				"Dual Display", "Lock Button", "Led Display",
				"Glow Light Buttons", "Super Efficient Condenser",
				"1 Watt Standby", "Inner Grooved Copper Tubes" };
		// Image for each tip; index i here, in rank and in rank1 describes the same feature, so
		// the order must match across the arrays.
		flag = new int[] { R.drawable.sleep_mode, R.drawable.turbo_mode,
				R.drawable.smart_dehumidifier, R.drawable.auto_mode,
				R.drawable.intelligent_heating, R.drawable.silver_ion,
				R.drawable.ionizer, R.drawable.dual_display,
				R.drawable.lock_button, R.drawable.led_display,
				R.drawable.glow_light_buttons,
				R.drawable.super_efficient_condenser,
				R.drawable.watt_1_standby,
				R.drawable.inner_grooved_copper_tubes };
		// Descriptions, one per title in the same order; each entry is a single string even when
		// it is split with + across lines.
		rank1 = new String[] {
				"The AC automatically adjusts the fan speed and sets the temperature to suit body temperature. This cuts excessive cooling, power consumption and maintains a comfortable temperature for a peaceful good night's sleep.",
				"The Turbo Mode instantly cools down the room in the shortest time by automatically increasing the airflow to the maximum level. This helps you to give instant comfort on extremely hot days.",
				"The Dry Mode reduces the excess humidity in the room, hence giving you comfort on high humid days. The fan runs at low speed and compressor is on for short duration in large cycles just to remove extra humidity. ",
				"This is also called the energy or power saver mode. The temperature is set at 24 degree C automatically and based on the differential temperature, the AC would optimize"
						+ " the cooling & fan speed to give you maximum comfort & savings in electricity consumption.",
				"The Voltas All Weather Smart ACs are equipped with the heating option in the hot & cold models which will help you to ward off biting cold during the winter season.",
				"Silver Ion is able to sterilize 99% of bacteria, thereby preventing unpleasant odor and helps keep room fresh, clean and odor free.",
				"The Ionizer generates healthy negative ions which remove harmful airborne particles and make the air healthier to breathe. It also deodorizes, eliminates dust, smoke and pollen particles.",
				"The unique Dual Display indicates both the set temperature as well as the room temperature, thereby enabling operating convenience for the user.",
				"The Lock button prevents misuse of the AC as it locks all the current settings. It needs to be pressed again to unlock.",
				"The attractive LED Display helps to interface with you in a friendly way.",
				"An on/off button on the remote control enables the buttons to glow in the dark, for ease of operation at night.",
				"The unique Super Efficient Condenser is the latest in condenser technology which enables 30-40% better heat transfer efficiency, as compared to conventional condensers, thereby resulting in lower power consumption.",
				"With the newly designed PCB, the 1W standby mode enables products to cut energy consumption from 4-5 W to 1 W, compared to conventional ACs when the AC is turned off by remote.",
				"High-quality Inner-Grooved Copper Tubes enable faster refrigerant flow. This enhances heat exchange efficiency by 30-50% as compared to traditional smooth copper tubes." };

		// Labels are fixed text with the total written in, so adding or removing a tip means
		// rewriting all of them; for example, a fifteenth tip turns every "of 14" into "of 15".
		page = new String[] { "1 of 14", "2 of 14", "3 of 14", "4 of 14",
				"5 of 14", "6 of 14", "7 of 14", "8 of 14",

				"9 of 14", "10 of 14", "11 of 14", "12 of 14", "13 of 14",
				"14 of 14" };
		// Locate the ViewPager
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Pass results to ViewPagerAdapter Class
		adapter = new ViewPagerAdapter(this, rank, flag, rank1, page);
		// The adapter is given these arrays directly; all four hold 14 entries, and keeping their
		// lengths equal keeps titles, images, descriptions and labels aligned.
		viewPager.setAdapter(adapter);
		
		backButton = (LinearLayout) findViewById(R.id.button_back);
	    // The Intent is built once and reused for every tap; starting HomeActivity does not finish
	    // this activity.
	    final Intent homeIntent1 = new Intent(SmartTipsActivity.this,	
				 HomeActivity.class);

			backButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					 startActivity(homeIntent1);
				}
			});
	}
	/**
	 * Runs after onCreate and on every return to this screen, so the icon image reflects the count
	 * stored at that moment.
	 */
	protected void onResume() {
		super.onResume();
		
		
 		notificationButton = (ImageView) findViewById(R.id.notification);
 		// The popup is built on the first resume, using the application context and anchored to
 		// the notification icon.
 		if (notificationHistoryPopup == null)
 		notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(), notificationButton);
 		
		// The click listener is set on each resume; setOnClickListener replaces the earlier one,
		// so a single tap is never handled twice.
		sharedpreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
 		updateNotificationCount(sharedpreferences.getInt(SharedConstants.ALERT_COUNT, 0));
		handleNotificationButtonSelect();
	}
	/**
	 * Only Resources.NotFoundException is caught, so a missing drawable prints a stack trace and
	 * the screen still opens, possibly with the background changed but not the icon.
	 */
	public void highlightSmartTips() {
		try{
		LinearLayout smarttips_footer_layout = (LinearLayout) findViewById(R.id.smarttips_footer_layout);
		smarttips_footer_layout.setBackgroundResource(R.drawable.selected_button);
		ImageView changeImage = (ImageView) findViewById(R.id.imageView_smarttips);
		changeImage.setImageResource(R.drawable.smart_tips_selected);
		changeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		catch(Resources.NotFoundException e){
			e.printStackTrace();
		}
	}

	/**
	 * Reverses highlightSmartTips on the same smart-tips footer views by clearing the background
	 * and restoring the normal icon.
	 */
	public void removeHighlightSettings() {
		LinearLayout smarttips_footer_layout = (LinearLayout) findViewById(R.id.smarttips_footer_layout);
		smarttips_footer_layout.setBackground(null);
		ImageView changeImage = (ImageView) findViewById(R.id.imageView_smarttips);
		changeImage.setImageResource(R.drawable.smart_tips_normal);
	}

	/**
	 * The inherited back handling runs before HomeActivity is started, so both happen on one key
	 * press.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent homeIntent = new Intent(SmartTipsActivity.this,
				HomeActivity.class);
		
		startActivity(homeIntent);
	}

	/**
	 * The four gesture callbacks are empty, so gesture events delivered to this listener change
	 * nothing on screen.
	 */
	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {

	}


	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

	}
	/**
	 * Toggles the popup: a tap while it shows dismisses it and sets the icon to the plain image;
	 * the stored ALERT_COUNT is left as is, so the next resume shows that count again.
	 */
	public void showNotificationHistory() {
		if(notificationHistoryPopup != null && notificationHistoryPopup.isShowing()) {
			notificationHistoryPopup.dismiss();
			updateNotificationCount(0);
		} else {
			notificationHistoryPopup.showPopup();
		}
	
	}

	/**
	 * 0 selects the plain icon and 1 to 6 the matching count image; other values leave the current
	 * image unchanged.
	 */
	private void updateNotificationCount(int alertCount) {
		switch (alertCount) {
		
		case 0:
			notificationButton
					.setImageResource(R.drawable.notification_icon);
			break;

		case 1:
			notificationButton.setImageResource(R.drawable.count1);
			break;

		case 2:
			notificationButton.setImageResource(R.drawable.count2);
			break;

		case 3:
			notificationButton.setImageResource(R.drawable.count3);
			break;

		case 4:
			notificationButton.setImageResource(R.drawable.count4);

			break;
		case 5:
			notificationButton.setImageResource(R.drawable.count5);

			break;
		case 6:
			notificationButton.setImageResource(R.drawable.count6);

			break;
		}

	}
	/**
	 * Sends every tap on the notification icon to showNotificationHistory.
	 */
	public void handleNotificationButtonSelect() {

		notificationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				showNotificationHistory();
			}
		});

	}
	/**
	 * The popup is dismissed before super.onDestroy so its window is not left attached to the
	 * finished activity.
	 */
	@Override
	   protected void onDestroy() {
	    if(notificationHistoryPopup != null) {
	    	notificationHistoryPopup.dismiss(); 
	    }
	    super.onDestroy();
	}

}
