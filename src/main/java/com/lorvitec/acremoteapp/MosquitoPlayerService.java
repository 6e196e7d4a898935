/*
 * Plays the anti-mosquito sound on a loop while the service runs, and pauses it during phone
 * calls. onCreate prepares the player and registers a call-state listener; playback starts in
 * onStart. onDestroy unregisters the listener before releasing the player. The "mosqOn" preference
 * tracks whether sound is playing, and "isSound" is set true while the service is running and
 * false when it is destroyed.
 */
package com.lorvitec.acremoteapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MosquitoPlayerService extends Service
{
	private static final String TAG = "My Service Demo";

	MediaPlayer myPlayer;
	Context context;
	public SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	PhoneStateListener phoneStateListener;
	@Override
	public IBinder onBind(Intent arg0)
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG,"onCreate");
		sharedpreferences = getSharedPreferences(
				"MyPrefs", MODE_PRIVATE);
		editor=sharedpreferences.edit();
		myPlayer = MediaPlayer.create(this, R.raw.anti_mosquito);
		myPlayer.setLooping(true);
		editor.putBoolean("mosqOn", true).commit();
		boolean isSound =sharedpreferences.getBoolean("isSound", false);
 	
			// The saved value is overridden, so "isSound" is written as true regardless of what
			// was stored.
			isSound = true;
		if(isSound)
			editor.putBoolean("isSound", true).commit();
		/***  Filter phone state: Starts  ***/

		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state,String incomingNumber) {

				// Ringing and an active call both pause playback; returning to idle resumes it.
				// mosqOn follows each change.
				if (state == TelephonyManager.CALL_STATE_RINGING ||
						state == TelephonyManager.CALL_STATE_OFFHOOK)
				{
					myPlayer.pause();
					editor.putBoolean("mosqOn", false).commit();
				}
				if(state == TelephonyManager.CALL_STATE_IDLE)
				{
					//Resume playing sound
					myPlayer.start();
					editor.putBoolean("mosqOn", true).commit();
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr
					.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		}

		/***  Filter phone state: Ends ***/
		if(isSound)
			editor.putBoolean("isSound", true).commit();
	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG,"onDestroy");
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The listener is removed before the player is released, so a late call-state callback
		// cannot touch the released player.
		if (mgr != null && phoneStateListener != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		myPlayer.stop();
		myPlayer.release();
		editor.putBoolean("mosqOn", false).commit();
		boolean isSound =sharedpreferences.getBoolean("isSound", false);
 	
			isSound = false;
		editor.putBoolean("isSound", isSound).commit();

	}

	@Override
	public void onStart(Intent intent, int startid)
	{
		Log.d(TAG,"onStart");
		// Runs for each start request, so repeated starts simply resume the same looping player.
		myPlayer.start();
		editor.putBoolean("mosqOn", true).commit();
		boolean isSound =sharedpreferences.getBoolean("isSound", false);
 	
			isSound = true;
		if(isSound)
			editor.putBoolean("isSound", true).commit();

	}
	

}
