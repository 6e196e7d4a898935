/*
 * Holds preference keys and a package name shared across the app's classes.
 */
package com.lorvitec.acremoteapp;

public interface SharedConstants {
	final String SMART_MODE = "SMART_MODE";
	final String ALERT_COUNT="ALERT_COUNT";
	final String ALERT_TOAST_MSG="ALERT_TOAST_MSG"; 
	final String PACKAGE_NAME = "com.lorvitec.acremote"; 
}
