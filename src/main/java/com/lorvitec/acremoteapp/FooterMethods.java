/*
 * Footer click handlers with the View-parameter shape used for onClick callbacks. Each handler
 * reads the last tapped tab from the "bannerClick" key in "MyPrefs". Only when that value differs
 * does it store the new tab name and start that tab's activity, so tapping the tab already
 * recorded does nothing.
 */
package com.lorvitec.acremoteapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

public class FooterMethods extends Activity{
	public SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	String bannerClick;
	
	public void getSmartTips(View view){
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// Null on first use, which the check below treats as a different tab.
		bannerClick = sharedpreferences.getString("bannerClick", null);
		
		// Case-insensitive. For example, if "statistics" is stored, a tap here writes "smarttips"
		// and launches SmartTipsActivity, and a second tap then does nothing.
		if (bannerClick == null || !bannerClick.equalsIgnoreCase("smarttips")) {
			editor.putString("bannerClick","smarttips");
			// commit writes synchronously, so the new value is saved before startActivity runs.
			editor.commit();
			
			Intent smartIntent = new Intent(getBaseContext(),SmartTipsActivity.class);
			startActivity(smartIntent);
		}	
	}
	
	public void getStatistics(View view){
		
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		bannerClick = sharedpreferences.getString("bannerClick", null);
		
		if (bannerClick == null || !bannerClick.equalsIgnoreCase("statistics")) {
			editor.putString("bannerClick","statistics");
			editor.commit();
			
			Intent statisticsIntent = new Intent(getBaseContext(),StatisticsActivity.class);
			startActivity(statisticsIntent);
		}
	}
	public void getSettings(View view){
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		bannerClick = sharedpreferences.getString("bannerClick", null);
		
		if (bannerClick == null || !bannerClick.equalsIgnoreCase("settings")) {
			editor.putString("bannerClick","settings");
			editor.commit();
			
			Intent settingsIntent = new Intent(getBaseContext(),SettingsActivity.class);
			startActivity(settingsIntent);
		}
		
	}
	public void getCustomerCare(View view){
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		bannerClick = sharedpreferences.getString("bannerClick", null);
		
		// The stored value keeps its capital C, and the case-insensitive compare still matches it
		// on a repeat tap.
		if (bannerClick == null || !bannerClick.equalsIgnoreCase("customerCare")) {
			editor.putString("bannerClick","customerCare");
			editor.commit();
		    Intent customerCareIntent = new Intent(getBaseContext(),CustomerCareActivity.class);
		    startActivity(customerCareIntent);
		}	
	}
	

}
