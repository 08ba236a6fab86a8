/*
 * Polls every two minutes to see whether the exit time stored in the "myprefs" preferences has
 * passed. Once it has, the service writes "yes" under the time-over key, zeroes the stored exit
 * time and stops itself. Each start command cancels any pending check and starts a fresh loop, so
 * only one loop runs at a time.
 */
package com.melmeria.glt021;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class GoalService extends Service{
	
	SharedPreferences sharedprefrence;
	Handler handler;
	private String isTimeOver="istimeover";
	SharedPreferences.Editor editor;
	
	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Dropping the earlier callbacks keeps a repeated start from running two polling loops
		// side by side.
		if(handler!=null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		handler=new Handler();
		sharedprefrence = getSharedPreferences("myprefs",Context.MODE_PRIVATE);
		Long exitTime = sharedprefrence.getLong("exitTime", 0);
		Log.e("time",""+exitTime);
		Log.e("SeviceStart","Service Start");
		// The exit time is read once here. The running loop keeps this value and never sees later
		// changes to the preference.
		cheakTime(exitTime);
		 return super.onStartCommand(intent, flags, startId);
	}
	
	public void cheakTime(final Long exitTime)
	{
		Log.e("time",""+exitTime);
		// Each check either finishes or schedules the next one 120000 ms (two minutes) later. Even
		// an exit time already in the past is only noticed at the first check, two minutes after
		// the start.
		handler.postDelayed(new Runnable()
		{
			public void run() 
			{
				Long now=System.currentTimeMillis();
				// If no exit time was ever saved, the default 0 is always before now, so the first
				// check marks the time as over.
				if(exitTime<now)
				{
					Log.e("got","done");
					editor= sharedprefrence.edit();
	        		editor.putString(isTimeOver, "yes");
	        		editor.putLong("exitTime", 0);
	        		editor.commit();
	        		stopSelf();
				}
				else
				{
					Log.e("got","notdone");
					cheakTime(exitTime);
				}
			}
		},120000); 
       
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removing the pending runnable here means no check runs after stopSelf or after the
		// system destroys the service.
		if(handler!=null)
		{
			handler.removeCallbacksAndMessages(null);
		}
	}

}
