/*
 * Shows an in-app alert as a dialog built from a custom layout with a title, a message and a
 * button that dismisses it.
 */
package com.lorvitec.acremoteapp.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.acremoteapp.R;

public class NotificationAlertDialog extends AlertDialog implements
		View.OnClickListener {

	private TextView alertText;
	private TextView alertTextTitle;
	private TextView alertok;

	public NotificationAlertDialog(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views are looked up only here, and onCreate runs when the dialog is first shown.
		// setMessageText and setTitleText therefore need the dialog shown first, or their fields
		// are still null.
		setContentView(R.layout.toast);
		alertText = (TextView) findViewById(R.id.inapp_alert_text);
		alertTextTitle = (TextView) findViewById(R.id.inapp_alert_title);
		alertok = (TextView) findViewById(R.id.ok_got_it);
		alertok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMessageText(String msg) {
		alertText.setText(msg);
	}

	public void setTitleText(String msg) {
		alertTextTitle.setText(msg);
	}

	/**
	 * The button gets its own listener in onCreate, and this one also just dismisses.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
		
	}
}
