/*
 * Serves as the home menu. On start it works out the next goal number from the stored counter and,
 * when the "isSecondTask" preference is "yes", offers that goal in a dialog that leads to
 * SelectCard. The play handler chooses the next screen from the "exitTime" deadline that
 * Goal.goalgiven stores, and the about and rules handlers open their screens. Each move finishes
 * this activity before starting the next one.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class GameActivity extends Activity{
	ImageView aboutgame,rules,play;
	Intent intent;
	Cursor cursor;
	DataAccessor dataAccessor;
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	int taskNumber;
	String TaskNo;
	String firstattempt = "yes";
	String isSecondTask;
	String istimehad;
	private String isTimeOver="istimeover";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_activity);
		// The context has to be stored before the first getDataAccessor call, because that call
		// builds the shared instance from it.
		DataAccessor.setContext(this);
		dataAccessor = DataAccessor.getDataAccessor();
		
		aboutgame = (ImageView)findViewById(R.id.im_aboutgame);
		rules = (ImageView)findViewById(R.id.im_rules);
		play = (ImageView)findViewById(R.id.im_playgame);
		sharedprefrence = getSharedPreferences("myprefs",Context.MODE_PRIVATE);
		editor = sharedprefrence.edit();
		
		// The shown number is the one Goal asks for: the stored one plus one, going round again
		// after 58. A stored 3 shows "new goal 4", a stored 58 shows goal 1, and an empty table
		// shows goal 1.
		cursor = dataAccessor.fetchtaskNumber();
		if(cursor.moveToFirst())
		{
			taskNumber = cursor.getInt(cursor.getColumnIndex("provide_task"));
		
		}
		else
		{
			taskNumber=0;
		}
		cursor.close();
		taskNumber++;
		if(taskNumber>58)
		{
			taskNumber=(taskNumber-1)%58+1;
		}
		TaskNo=String.valueOf(taskNumber);
		// An absent key reads as "", so a fresh install shows no dialog.
		isSecondTask = sharedprefrence.getString("isSecondTask", "");
		
		
		
		if(isSecondTask.equals("yes"))
		{
	        final Dialog dialog = new Dialog(GameActivity.this);
	        dialog.setContentView(R.layout.dialog_new_task);
	        dialog.setTitle("Next Goal");
	        TextView dialogText = (TextView) dialog.findViewById(R.id.dialogtext);
	        ImageView dialogNo = (ImageView) dialog.findViewById(R.id.dialogno);
	        ImageView dialogYes = (ImageView) dialog.findViewById(R.id.dialogyes);
	        dialogText.setText("Are you ready for new goal "+TaskNo+ " ?");
	        
	        // Declining just closes the dialog and leaves the menu in place.
	        dialogNo.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
	        dialogYes.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	                finish();
	                intent = new Intent(GameActivity.this, SelectCard.class);
	                startActivity(intent);
	                
	            }
	        });
	        dialog.show();
			
		}
	  
	
	}
	
	/**
	 * Three outcomes by the stored deadline. A value of 0 means no goal is running, and SelectCard
	 * opens. A deadline already passed, say 1000 when now is 2000, marks the time over and resets
	 * the deadline to 0 so the next press goes to SelectCard, then opens TimeOver. Otherwise, as
	 * with a deadline of 3000, TimeRemaining opens.
	 */
	public void play(View v)
	{
		sharedprefrence = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		Long exitTime = sharedprefrence.getLong("exitTime", 0);
		Long now = System.currentTimeMillis();
		if(exitTime==0)
		{
		    finish();
			intent = new Intent(this, SelectCard.class);
			startActivity(intent);
		}
		
		else if(exitTime<now)
		{
			Log.e("got","done");
			editor = sharedprefrence.edit();
			editor.putString(isTimeOver, "yes");
		    editor.putLong("exitTime", 0);
			editor.commit();
			finish();
			intent = new Intent(this, TimeOver.class);
			startActivity(intent);
			
		}
		else if(exitTime>=now)
		{
			finish();
			intent = new Intent(this, TimeRemaining.class);
			startActivity(intent);
		}
		
		
	}
	public void aboutgame(View v)
	{
		finish();
		intent = new Intent(GameActivity.this, AboutGame.class);
		startActivity(intent);
	}
	/**
	 * Like play and aboutgame, it takes the clicked View, the signature Android needs for a click
	 * handler named in a layout.
	 */
	public void rules(View v)
	{
		finish();
		intent = new Intent(GameActivity.this, Rules.class);
		startActivity(intent);
	}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
		finish();
    }

}
