/*
 * Shows the customer care screen: the call and SMS numbers come from the Models.json asset through
 * JsonParser, and the matching footer item is drawn as selected. On each resume the stored
 * ALERT_COUNT from the MyPrefs preferences picks the badge image on the notification button, and a
 * tap on that button shows or hides the notification history popup. The back button and the system
 * back key both start HomeActivity. The public static flags isCustomerCare and smsIntent are set
 * here when the screen opens and when an SMS is sent.
 */
package com.lorvitec.acremoteapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.acremoteapp.notification.NotificationHistoryPopup;

import java.io.IOException;

import org.json.JSONException;

public class CustomerCareActivity extends FooterMethods {

    private JsonParser parser;
    String jsonFile = "Models.json";
    String jsonLocation;
    public static boolean isCustomerCare = false;
    public static boolean smsIntent = false;
    ImageView notificationButton;
    private NotificationHistoryPopup notificationHistoryPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_care);

        isCustomerCare = true;
        parser = new JsonParser();
        // Parse failures are only logged, so the number getters below still run on whatever the
        // parser holds.
        try {
            jsonLocation = parser.converJsonToStringFromAssetFolder(jsonFile,
                    this);
            parser.parseJsonFileToJavaObjects(jsonLocation);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // An OutOfMemoryError while loading the highlight image is caught so the screen still
        // opens, possibly without the highlight.
        try {
            highlightCustomerCare();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        }

        TextView setPhoneNumber = (TextView) findViewById(R.id.call_number);
        setPhoneNumber.setText(parser.getPhoneNumber());

        TextView setSMSNumber = (TextView) findViewById(R.id.sms_number);
        setSMSNumber.setText("SMS to " + parser.getSmsNumber());

        // Going back starts a new HomeActivity rather than finishing this one.
        final Intent homeIntent1 = new Intent(this, HomeActivity.class);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(homeIntent1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationButton = (ImageView) findViewById(R.id.notification);
        // The badge reflects the stored alert count on every resume; the popup is built once.
        if (null == notificationHistoryPopup)
        notificationHistoryPopup = new NotificationHistoryPopup(getApplicationContext(), notificationButton);
        sharedpreferences = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int alertCount = sharedpreferences.getInt("ALERT_COUNT", 0);
        updateNotificationCount(alertCount);
        handleNotificationButtonSelect();
    }


    public void callCustomerCare(View view) {
        String phoneNum = parser.getPhoneNumber();
        // ACTION_CALL places the call at once rather than opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent i = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                + phoneNum));
        startActivity(i);
    }

    public void sendCustomerCare(View view)

    {
        // Sets the static flag; the local Intent declared below shadows this field for the rest of
        // the method.
        smsIntent = true;
        String smsNum = parser.getSmsNumber();
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // Opens the messaging app prefilled with the SMS number through the address extra.
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", smsNum);
        startActivity(smsIntent);
    }

    public void highlightCustomerCare() {
        LinearLayout ccLayout = (LinearLayout) findViewById(R.id.customercare_footer_layout);
        ccLayout.setBackgroundResource(R.drawable.selected_button);

        ImageView changeImage = (ImageView) findViewById(R.id.imageView_customer_care);
        changeImage.setImageResource(R.drawable.customer_care_selected);
        changeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Reverses highlightCustomerCare by clearing the background and restoring the normal icon.
     */
    public void removeHighlightCustomerCare() {
        LinearLayout ccLayout = (LinearLayout) findViewById(R.id.customercare_footer_layout);
        ccLayout.setBackground(null);

        ImageView changeImage = (ImageView) findViewById(R.id.imageView_customer_care);
        changeImage.setImageResource(R.drawable.customer_care_normal);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and HomeActivity is then started fresh.
        super.onBackPressed();
        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
    }


    public void showNotificationHistory() {
        // Toggles the popup; hiding it resets the badge to the plain icon but leaves the stored
        // ALERT_COUNT as is, so the next resume shows that count again. The popup is built in
        // onResume, so this relies on onResume having run.
        if (null != notificationHistoryPopup && notificationHistoryPopup.isShowing()) {
            notificationHistoryPopup.dismiss();
            updateNotificationCount(0);
        } else {
            notificationHistoryPopup.showPopup();
        }

    }

    private void updateNotificationCount(int alertCount) {
        // Counts 0 to 6 each have their own image; any other count leaves the current image
        // unchanged.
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
    protected void onDestroy() {
        // Dismisses the popup only if onResume built one.
        if (null != notificationHistoryPopup) {
            notificationHistoryPopup.dismiss();
        }
        super.onDestroy();
    }
}
