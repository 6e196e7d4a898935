/*
 * Backs the alert-history list with alerts parsed from JSON strings. addItem wraps each string in
 * a SmartAlertData, appends it and tells the list to refresh. getView fills one row's three text
 * views from the alert at that position, reusing the recycled row when the list offers one.
 */
package com.lorvitec.acremoteapp.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.acremoteapp.R;

import java.util.ArrayList;

/**
 * Rows of the alert history popup: each stored alert JSON shows its type, message and time.
 */
public class NotificaitonListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept in the order addItem receives them; a row's list position is its index here, which
	 * getItemId also returns.
	 */
	private ArrayList<SmartAlertData> alerts = new ArrayList<SmartAlertData>();

	public NotificaitonListAdapter(Context context) {
		this.context = context;
	}

	public void addItem(String alertString) {
		alerts.add(new SmartAlertData(alertString));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alerts.size();
	}

	@Override
	public Object getItem(int position) {
		return alerts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; a reused row keeps its old texts
			// until the three setText calls below overwrite them.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitemview, parent, false);
		}
		SmartAlertData alert = alerts.get(position);
		((TextView) convertView.findViewById(R.id.alterType)).setText(alert.getAlertType());
		((TextView) convertView.findViewById(R.id.alertmsg)).setText(alert.getAlertMessage());
		((TextView) convertView.findViewById(R.id.datetime)).setText(alert.getAlertTime());
		return convertView;
	}
}
