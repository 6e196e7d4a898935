/*
 * Lets the user pick an air conditioner model and saves it as the app's selected model. onCreate
 * reads the caller's tag from the intent and loads split and window model names from the
 * Models.json asset. It then fills a two-group expandable list: Split AC at index 0 and Window AC
 * at index 1. A child click looks up that model's protocol, star rating and power rating by group
 * and position, navigates onward, and stores the choice in the "MyPrefs" preferences. onResume
 * wires a notification popup and a count badge that reuse the same preferences.
 */
package com.lorvitec.acremoteapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ModelsListActivity extends FooterMethods{

	ExpandableListAdapter expListAdapter;
	ExpandableListView expListView;
	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> airConditionerCollection;
	String itemValue;
	String protocolValue;
	String starRatingValue;
	String[] splitACNames;
	String[] windowACNames;
	SharedPreferences sharedpreferences;
	int itemPosition;
	/**
	 * Not read by any method in this class.
	 */
	public String filename = "Details.json";
	int position;
	String jsonFile = "Models.json";
	/**
	 * Static, so the last clicked child index outlives this activity and is handed to the next
	 * adapter; -125 is the value before any click.
	 */
	private static int clickedPosition = -125;
	/**
	 * Caller tag from the starting intent; "flashScreen" makes a valid pick open HomeActivity, and
	 * any other value returns with onBackPressed.
	 */
	String fromValue;
	String ratedPowerConsumptionValue;
	Button okButton;
	ImageView notificationButton;
	private NotificationHistoryPopup notificationHistoryPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_acmodels);
		// Throws if the starting intent carries no extras.
		fromValue = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
		highlightSettings();
		sharedpreferences = getSharedPreferences(
				"MyPrefs", MODE_PRIVATE);
		// Restores the group index saved by storeValue, so the adapter can reopen the previously
		// chosen group; 0 (Split AC) when nothing is stored.
		position = sharedpreferences.getInt("Position", 0);
		callJsonParse();

		LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
		ImageView notification = (ImageView) findViewById(R.id.notification);
		// With no saved "selection" there is no model to fall back to, so the back button and
		// notification icon are hidden and the user must choose.
		if (!sharedpreferences.contains("selection")) {
			backButton.setVisibility(LinearLayout.INVISIBLE);
			notification.setVisibility(ImageView.INVISIBLE);
		}

		final Intent settingsIntent = new Intent(this, SettingsActivity.class);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(settingsIntent);
			}
		});
	}

	public void highlightSettings() {
		LinearLayout settingsLayour = (LinearLayout) findViewById(R.id.settings_footer_layout);
		settingsLayour.setBackgroundResource(R.drawable.selected_button);
		
		ImageView changeImage = (ImageView) findViewById(R.id.imageView_settings);
		changeImage.setImageResource(R.drawable.settings_selected);
		changeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	/**
	 * The name arrays must be filled before fillModelsListView runs, because createCollection
	 * copies them. On a JSON or IO error the list is never built and the exception is only
	 * printed.
	 */
	public void callJsonParse() {
		JsonParser jsonFile = new JsonParser();
		String jsonLocation;
		try {
			jsonLocation = jsonFile.converJsonToStringFromAssetFolder(
					this.jsonFile, this);
			jsonFile.parseJsonFileToJavaObjects(jsonLocation);
			splitACNames = jsonFile.getSplitModelList();
			windowACNames = jsonFile.getwindowModelList();
			fillModelsListView();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void fillModelsListView() {
		Log.v("Inside", "fillModel");

		createGroupList();

		createCollection();

		expListView = (ExpandableListView) findViewById(R.id.model_list);
		expListAdapter = new ExpandableListAdapter(position, this, groupList,
				airConditionerCollection, clickedPosition);
		expListView.setAdapter(expListAdapter);

		setGroupIndicatorToRight();
		// The model details come from a new JsonParser instance keyed by child position. Group 0
		// uses the split getters and any other group uses the window getters, which matches the
		// order set in createGroupList.
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Log.i("Child Clicked", "Position is" + childPosition);
				clickedPosition = childPosition;
				Log.i("Clicked Position is", "" + clickedPosition);
				JsonParser jsonFile = new JsonParser();
				itemPosition = childPosition;
				position = groupPosition;
				itemValue = (String) expListAdapter.getChild(groupPosition,
						childPosition);
				if (groupPosition == 0){
					protocolValue = jsonFile.getSplitProtocolName(itemPosition);
					starRatingValue = jsonFile.getSplitStarRating(itemPosition);
					ratedPowerConsumptionValue = jsonFile.getSplitConsumptionRatingArray(itemPosition);
				}
				else{
					protocolValue = jsonFile.getwindowProtocolName(itemPosition);
					starRatingValue = jsonFile.getWindowStarRating(itemPosition);
					ratedPowerConsumptionValue = jsonFile.getWindowConsumptionRatingArray(itemPosition);
				}
				// A null protocol means no usable model, so the method returns before anything is
				// stored.
				if (protocolValue == null) {
					Toast.makeText(getApplicationContext(),
							"Please select a AC Model", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					// "C00" marks an unsupported model; the toast appears, no navigation happens,
					// and storeValue skips the write.
					if (protocolValue.equalsIgnoreCase("C00")) {
						Toast.makeText(
								getApplicationContext(),
								"Please change the model as this model is not currently supported",
								Toast.LENGTH_SHORT).show();
					} else {
						if (fromValue.equalsIgnoreCase("flashScreen")) {
							Intent homeIntent = new Intent(
									ModelsListActivity.this,
									HomeActivity.class);
							startActivity(homeIntent);
							finish();
						} else {
							onBackPressed();
						}
					}
				}
				Log.v("protocol", protocolValue);

				// This still runs after finish() or onBackPressed(), because neither call stops
				// the current method, so the selection is committed even as the screen closes.
				try {
					storeValue(itemValue, protocolValue);
				} catch (IOException e) {
					e.printStackTrace();
				}

				return false;
			}
		});
	}

	/**
	 * Writes only for a non-"C00" protocol. Rate and usage defaults are fixed at 5, 600 and 20.
	 * The star and power ratings must be plain integer strings, or Integer.parseInt throws
	 * NumberFormatException. commit() writes synchronously.
	 */
	public void storeValue(String selectedItem, String selectedProtocol)
			throws IOException {
		SharedPreferences.Editor editor = sharedpreferences.edit();

		if (!protocolValue.equalsIgnoreCase("C00")) {
			editor.putString("selection", selectedItem);
			editor.putString("protocol", selectedProtocol);
			editor.putInt("ratePerUnit", 5);
			editor.putInt("unitPerMonth", 600);
			editor.putInt("unitPerDay", 20);
			editor.putInt("starrating", Integer.parseInt(starRatingValue));
			editor.putInt("ratedPowerConsumption", Integer.parseInt(ratedPowerConsumptionValue));
			editor.putInt("Position", position);
			editor.commit();
		}

	}

	/**
	 * Same checks and navigation as the child click, but it saves nothing, so it only moves on
	 * once a click has set protocolValue.
	 */
	public void modelSelected(View view) {
		if (protocolValue == null) {
			Toast.makeText(this, "Please select a AC Model", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (protocolValue.equalsIgnoreCase("C00")) {
				Toast.makeText(
						this,
						"Please change the model as this model is not currently supported",
						Toast.LENGTH_SHORT).show();
			} else {
				if (fromValue.equalsIgnoreCase("flashScreen")) {
					Intent homeIntent = new Intent(this, HomeActivity.class);
					startActivity(homeIntent);
					finish();
				} else {
					onBackPressed();
				}
			}
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupList.add("Split AC");
		groupList.add("Window AC");
	}

	/**
	 * LinkedHashMap keeps the Split-then-Window order of groupList, which the adapter's group
	 * positions depend on.
	 */
	private void createCollection() {
		airConditionerCollection = new LinkedHashMap<String, List<String>>();

		for (String ACModel : groupList) {
			if (ACModel.equals("Split AC")) {
				loadChild(splitACNames);
			}

			else if (ACModel.equals("Window AC"))
				loadChild(windowACNames);

			// loadChild replaced childList with a fresh list, so each group keeps its own list and
			// not a shared one.
			airConditionerCollection.put(ACModel, childList);
		}
	}

	private void loadChild(String[] ACModels) {
		childList = new ArrayList<String>();

		for (String model : ACModels)
			childList.add(model);
	}

	/**
	 * Puts the expand indicator between 35 and 5 density-scaled units from the right screen edge.
	 */
	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		expListView.setIndicatorBounds(width - getDipsFromPixel(35), width
				- getDipsFromPixel(5));
	}

	/*
	 * Scales the value by the screen density, rounded to the nearest pixel.
	 */

	public int getDipsFromPixel(float pixelValue) {
		// The 0.5 rounds to the nearest pixel; at density 2.0, 35 becomes 70.5 and truncates to
		// 70.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (pixelValue * scale + 0.5f);
	}
	
	/**
	 * Toggles the popup, which must already exist from onResume. Dismissing it resets the badge to
	 * the plain icon, but the stored ALERT_COUNT is not changed.
	 */
	public void showNotificationHistory() {
		if (notificationHistoryPopup != null && notificationHistoryPopup.isShowing()) {
			notificationHistoryPopup.dismiss();
			updateNotificationCount(0);
		} else {
			notificationHistoryPopup.showPopup();
		}
	}
	/**
	 * Update the count of alerts generated
	 * @param alertCount
	 */
	private void updateNotificationCount(int alertCount) {
		// Counts 1 to 6 each have their own badge image; any other value leaves the current image
		// as it is.
		switch (alertCount) {
		case 0:
			notificationButton.setImageResource(R.drawable.notification_icon);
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
		default:
			break;
		}
	}

	public void handleNotificationButtonSelect() {
		notificationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotificationHistory();

			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		notificationButton = (ImageView) findViewById(R.id.notification);
		// The popup is made on the first resume and kept, so onDestroy dismisses the one shown.
		if (notificationHistoryPopup == null)
		notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(), notificationButton);
		sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		updateNotificationCount(sharedpreferences.getInt("ALERT_COUNT",0));
		// setOnClickListener replaces any earlier listener, so repeated resumes leave only one
		// handler.
		handleNotificationButtonSelect();
	}

	@Override
	protected void onDestroy() {
		if (notificationHistoryPopup != null) {
			notificationHistoryPopup.dismiss();
		}
		super.onDestroy();
	}
	
}
