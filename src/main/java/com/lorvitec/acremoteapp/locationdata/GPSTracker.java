/*
 * Finds the most recent location fix the device already has, without requesting a new one. It asks
 * each enabled provider for its last known location and keeps the one with the newest fix time.
 */
package com.lorvitec.acremoteapp.locationdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the phone's last known location, the newest fix among its location providers.
 */
public class GPSTracker {

	private Context context;

	public GPSTracker(Context context) {
		this.context = context;
	}

	/**
	 * The newest last known fix of all providers, or null when no provider has one.
	 */
	@SuppressLint("MissingPermission")
	public Location getLastKnownLocation() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		// getProviders(true) lists only enabled providers. A provider that throws
		// SecurityException, as when location permission is missing, is skipped.
		for (String provider : locationManager.getProviders(true)) {
			Location location;
			try {
				location = locationManager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				continue;
			}
			// Compares fix times, so a network fix newer than an old GPS fix wins.
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}
}
