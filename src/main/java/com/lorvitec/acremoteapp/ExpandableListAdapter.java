/*
 * Feeds an expandable list in which each group is a name from airConditioners and its children are
 * the strings stored under that name in the map. One child is highlighted: the one at
 * clickedPosition inside the group at positionCheck. Rows are inflated from the child_item and
 * group_item layouts and reused when the list passes back a convertView. Group 0 and group 1 get
 * their own icons.
 */
package com.lorvitec.acremoteapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private Map<String, List<String>> airConditionerCollections;
    private List<String> airConditioners;
    private int clickedPosition;
    private int positionCheck;

    /**
     * position is the group index and clickedPosition the child index of the entry to highlight;
     * the list and map are stored as passed in.
     */
    public ExpandableListAdapter(int position ,Activity context, List<String> airConditioners, Map<String, List<String>> equipmentDevicePerRoomCollections, int clickedPosition) {
        this.context = context;
        this.airConditionerCollections=equipmentDevicePerRoomCollections;
        this.airConditioners=airConditioners;
        this.clickedPosition = clickedPosition;
        this.positionCheck = position;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks the children up by group name, so every group name needs a map entry or this
        // throws NullPointerException.
        return airConditionerCollections.get(airConditioners.get(groupPosition)).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String airConditioner  = (String) getChild(groupPosition, childPosition);

        LayoutInflater inflater = context.getLayoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_item, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.acModel);
        ImageView image = (ImageView) convertView.findViewById(R.id.image_expandable_child);

        Log.i("Clicked Positioin is" , clickedPosition + "");
            // Resets colour and icon on every call because a reused row may still show a previous
            // highlight.
            item.setTextColor(Color.WHITE);
            image.setImageResource(R.drawable.set_icon);
        //Highlight the clicked child of the selected group
        if(childPosition == clickedPosition && ExpandableListAdapter.this.positionCheck == groupPosition ){
            item.setTextColor(Color.parseColor("#053a5a"));
            image.setImageResource(R.drawable.set_icon_selected);
        }
        item.setText(airConditioner);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {

        // Uses the same map lookup as getChild, so a missing group name fails here as well.
        return airConditionerCollections.get(airConditioners.get(groupPosition)).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return airConditioners.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return airConditioners.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String airConditionerName  = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.acModel);

        ImageView image = (ImageView) convertView.findViewById(R.id.image_expandable);

        // Only the first two groups set an icon; further groups keep whatever the layout or a
        // reused row shows.
        if(groupPosition == 0)
        {
            image.setImageResource(R.drawable.splitac_icon);
        }
        else if(groupPosition == 1)
        {
            image.setImageResource(R.drawable.windowac_icon);
        }
        // Group titles are always bold; passing null keeps the view's default font family.
        item.setTypeface(null, Typeface.BOLD);

        item.setText(airConditionerName);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
