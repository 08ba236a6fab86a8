/*
 * Shows the reward screen. Its texts are styled with the bundled fonts, and the seventh text view
 * shows the string saved under "Money" in "myprefs". The OK image and the back key both finish it
 * and start GameActivity again.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The activity is its own click listener and registers only on the OK image, so onClick needs no
 * check of which view was pressed.
 */
public class GoalCompleted extends Activity implements OnClickListener{
	TextView header_reward,tv_goalcompleted1,tv_goalcompleted2,tv_goalcompleted3,tv_goalcompleted4,tv_goalcompleted5,tv_goalcompleted6 ,tv_goalcompleted7;
	int Lavel,Points;
	Intent intent;
	ImageView goalcompletedOk;
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	String lavel,points;
	
	@Override	 
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_reward);
		header_reward = (TextView)findViewById(R.id.header_rewards);
		tv_goalcompleted1 = (TextView)findViewById(R.id.completed_task1);
		tv_goalcompleted2 = (TextView)findViewById(R.id.completed_task2);
		tv_goalcompleted3 = (TextView)findViewById(R.id.completed_task3);
		tv_goalcompleted4 = (TextView)findViewById(R.id.completed_task4);
		tv_goalcompleted5 = (TextView)findViewById(R.id.completed_task5);
		tv_goalcompleted6 = (TextView)findViewById(R.id.completed_task6);
		tv_goalcompleted7 = (TextView)findViewById(R.id.completed_task7);
		
		goalcompletedOk = (ImageView)findViewById(R.id.im_reward_ok);
		goalcompletedOk.setOnClickListener(this);
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader = Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		header_reward.setTypeface(typeheader);
		tv_goalcompleted1.setTypeface(typefacelight);
		tv_goalcompleted2.setTypeface(typefacelight);
		tv_goalcompleted3.setTypeface(typefacelight);
		tv_goalcompleted4.setTypeface(typefacelight);
		tv_goalcompleted5.setTypeface(typefacelight);
		tv_goalcompleted6.setTypeface(typefacelight);
		tv_goalcompleted7.setTypeface(typefacelight);
		
		sharedprefrence = getSharedPreferences("myprefs",Context.MODE_PRIVATE);
		editor=sharedprefrence.edit();
		
		// A missing "Money" entry shows the literal text "no money"; the value is shown as stored,
		// with no formatting.
		String TotalMoney =sharedprefrence.getString("Money","no money"); 
		tv_goalcompleted7.setText(TotalMoney);
		
	
	}

	@Override
	public void onClick(View v) {
		// Finishing before starting keeps this screen off the back stack.
		finish();
		intent = new Intent(GoalCompleted.this, GameActivity.class); 
		startActivity(intent);
		
	}
	/**
	 * Back goes to a new GameActivity, the same destination as the OK image, so the menu rereads
	 * the stored goal state.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		intent = new Intent(GoalCompleted.this, GameActivity.class);
		startActivity(intent);

	}
}
