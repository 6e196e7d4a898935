/*
 * Gives notifiers a shared helper that formats the current time as a 12-hour time with an AM/PM
 * marker, followed by the day, month and year.
 */
package com.lorvitec.acremoteapp.notification;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractSmartNotifier implements ISmartNotifier {

	public String getFromatedDate() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"hh:mma  dd-MM-yyy");
		String strDate = simpleDateFormat.format(date);
		return strDate;
	}

}
