/*
 * Runs when the alarm set in Goal.goalgiven fires and records in "myprefs" that the 24-hour goal
 * time is over, the same flag GameActivity.play sets.
 */
package com.melmeria.glt021;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	private String isTimeOver="istimeover";
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		sharedprefrence = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		editor = sharedprefrence.edit();
		editor.putString(isTimeOver, "yes");
		// commit writes synchronously.
		editor.commit();
		Log.d("json", "alarmstarted");

	}

}
