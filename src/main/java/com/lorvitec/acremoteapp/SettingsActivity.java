/*
 * Lets the user see the chosen model and edit three integer limits (rate per unit, units per
 * month, units per day), all kept in the "MyPrefs" SharedPreferences file. onCreate seeds a
 * default model and protocol on first run and fills the fields from stored values or defaults. The
 * back button, the OK button and the system back key all go through onBackPressed, which
 * validates, saves with commit and starts HomeActivity. A notification popup anchored to the
 * notification icon is toggled on click and dismissed in onDestroy.
 */
package com.lorvitec.acremoteapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;

public class SettingsActivity extends FooterMethods {
	TextView modelName;
	ImageView okButton;
	EditText ratePerUnit, unitPerMonth, unitPerDay;
	String selectedValue;
	/**
	 * Working copies of the three limits; onBackPressed overwrites them while parsing, even when a
	 * later check stops the save, so only the stored preferences hold saved values.
	 */
	int rate, perMonth,perDay;
	/**
	 * Static, so it is shared by every instance and stays true once this screen is created unless
	 * other code resets it.
	 */
	public static boolean isSettings = false;
	LinearLayout backButton;
	SharedPreferences sharedpreferences;
	ImageView notificationButton;
	private NotificationHistoryPopup notificationHistoryPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		modelName=(TextView) findViewById(R.id.model_name);
		ratePerUnit =(EditText) findViewById(R.id.settings_rate_text);
		unitPerMonth = (EditText) findViewById(R.id.settings_month_text);
		backButton = (LinearLayout) findViewById(R.id.button_back);
		okButton = (ImageView) findViewById(R.id.ok_button);
		  unitPerDay = (EditText) findViewById(R.id.settings_day_text);
		
		highlightSettings();
		isSettings = true;
		// A stored "selection" marks an earlier run; the limits then come from preferences,
		// falling back to 5, 600 and 20 if they were never saved.
		if (sharedpreferences.contains("selection")) {
			selectedValue = sharedpreferences.getString("selection",
					"1.0T Voltas SAC 125 CXi");
			modelName.setText("ModelName: "+selectedValue);
			rate=sharedpreferences.getInt("ratePerUnit", 5);
			ratePerUnit.setText(Integer.toString(rate), TextView.BufferType.EDITABLE);
			perMonth=sharedpreferences.getInt("unitPerMonth", 600);
			unitPerMonth.setText(Integer.toString(perMonth), TextView.BufferType.EDITABLE);
			perDay=sharedpreferences.getInt("unitPerDay", 20);
			unitPerDay.setText(Integer.toString(perDay), TextView.BufferType.EDITABLE);

		} else {
			
			// First run: the default model and the protocol "C02" are written with commit, so they
			// are on disk before the model is read back for the label.
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("selection", "1.0T Voltas SAC 125 CXi").commit();
			selectedValue = sharedpreferences.getString("selection",
					"1.0T Voltas SAC 125 CXi");
			modelName.setText("ModelName: "+selectedValue);
			editor.putString("protocol", "C02").commit();
			rate=sharedpreferences.getInt("ratePerUnit", 5);
			ratePerUnit.setText(Integer.toString(rate), TextView.BufferType.EDITABLE);
			perMonth=sharedpreferences.getInt("unitPerMonth", 600);
			unitPerMonth.setText(Integer.toString(perMonth), TextView.BufferType.EDITABLE);
			perDay=sharedpreferences.getInt("unitPerDay", 20);
			unitPerDay.setText(Integer.toString(perDay), TextView.BufferType.EDITABLE);
		}
		
		   // Both buttons run onBackPressed, which checks and saves the fields and then starts
		   // HomeActivity.
		   backButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
	       			onBackPressed();
				}
	   		});
		   
		   okButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
	       			onBackPressed();
				}
	   		});
	}

	/**
	 * Marks the Settings footer entry as the current screen by swapping its background and icon;
	 * removeHighlightSettings clears the background and restores the normal icon.
	 */
	public void highlightSettings() {
		LinearLayout settings_footer_layout = (LinearLayout) findViewById(R.id.settings_footer_layout);
		settings_footer_layout.setBackgroundResource(R.drawable.selected_button);
		ImageView changeImage = (ImageView) findViewById(R.id.imageView_settings);
		changeImage.setImageResource(R.drawable.settings_selected);
		changeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public void removeHighlightSettings() {
		LinearLayout settings_footer_layout = (LinearLayout) findViewById(R.id.settings_footer_layout);
		settings_footer_layout.setBackground(null);
		ImageView changeImage = (ImageView) findViewById(R.id.imageView_settings);
		changeImage.setImageResource(R.drawable.settings_normal);
	}

	/**
	 * Opens the model list with EXTRA_TEXT set to "settings"; it takes a View, so it can be bound
	 * as a layout click handler.
	 */
	public void showModels(View view) {
		Intent modelListIntent = new Intent(SettingsActivity.this,
				ModelsListActivity.class);
		modelListIntent.putExtra(Intent.EXTRA_TEXT, "settings");
		startActivity(modelListIntent);
	}

	protected void onResume() {
		super.onResume();
 		// Runs after onCreate and on each return to this screen, so a model written to "selection"
 		// elsewhere shows here when the user comes back.
 		selectedValue = sharedpreferences.getString("selection", null);		
 		modelName.setText("ModelName: "+selectedValue);
 		
 		notificationButton = (ImageView) findViewById(R.id.notification);
 		
 		if (notificationHistoryPopup == null)
 		notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(), notificationButton);
 		
 		// The stored ALERT_COUNT picks the icon image, and the click listener is set again,
 		// replacing any earlier one rather than adding a second.
 		sharedpreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		updateNotificationCount(sharedpreferences.getInt(SharedConstants.ALERT_COUNT, 0));
		handleNotificationButtonSelect();
	}

		/**
		 * Saves only when all three fields are filled and the monthly limit is at least the daily
		 * one; equal values pass. Each failed check shows a toast and keeps the screen open.
		 * Text that is not a whole number, for example "5.5" or one too large for an int, shows a
		 * toast and keeps the screen open.
		 */
		public void onBackPressed() {

		// Checks run in field order (rate, month, day), so each press reports only the first
		// problem found.
		if (ratePerUnit.getText().toString().trim().equals(""))
		{
			Toast.makeText(SettingsActivity.this,
					"Please Set Power rate per unit", Toast.LENGTH_SHORT).show();
			return;    	
		}

		try {
		rate=Integer.parseInt(ratePerUnit.getText().toString().trim());  
		if (unitPerMonth.getText().toString().trim().equals(""))
		{
			Toast.makeText(SettingsActivity.this,
					"Please Set power Consumption limit unit per Month", Toast.LENGTH_SHORT).show();
			return;    	
		}

		perMonth=Integer.parseInt(unitPerMonth.getText().toString().trim()); 

		if (unitPerDay.getText().toString().trim().equals(""))
		{
			Toast.makeText(SettingsActivity.this,
					"Please Set power Consumption limit unit per Day", Toast.LENGTH_SHORT).show();
			return;    	
		}

		perDay=Integer.parseInt(unitPerDay.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(SettingsActivity.this,
					"Please enter whole numbers", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Example: month 600 and day 20 passes; month 10 and day 20 stops here with the long
		// toast, and nothing is written.
		if(perMonth < perDay)	        	     		
		{
			
			Toast.makeText(SettingsActivity.this,
					"Please Set power Consumption limit unit per Month value greater than power Consumption limit unit per Day", Toast.LENGTH_LONG).show();
			return;    	
		}
		
		// All three values go into one editor and one commit, so they are written as a set.
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("ratePerUnit", rate);
		editor.putInt("unitPerMonth" , perMonth);
		editor.putInt("unitPerDay", perDay);
		editor.commit();
		super.onBackPressed();
		Intent homeIntent = new Intent(this, HomeActivity.class);
		startActivity(homeIntent);
		
	}
		/**
		 * Toggles the popup: a tap while it shows dismisses it and resets the icon to the plain
		 * image; the stored ALERT_COUNT is untouched, so the next onResume shows that count again.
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
		 * 0 gives the plain notification image and 1 to 6 the matching count image; any other
		 * value leaves the current image as it is.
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
		public void handleNotificationButtonSelect() {

			notificationButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				
					showNotificationHistory();
				}
			});

		}
		/**
		 * Dismisses the popup before the activity is destroyed so its window is not left attached
		 * to a finished activity.
		 */
		@Override
		   protected void onDestroy() {
		    if(notificationHistoryPopup != null) {
		    	notificationHistoryPopup.dismiss(); 
		    }
		    super.onDestroy();
		}
}
