/*
 * Shows the goal-not-completed screen, with its header in one bundled font and its three texts in
 * another. Its OK image and the back key both finish it and start a new GameActivity, whose play
 * handler then works from whatever deadline is stored.
 */
package com.melmeria.glt021;

import android.app.Activity;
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
 * As its own listener, registered only on the OK image, onClick acts without checking which view
 * was tapped.
 */
public class GoalNotCompleted extends Activity implements OnClickListener{
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	private String isTimeOver="istimeover";
	TextView header_task_not,tv_goalnotcompleted1,tv_goalnotcompleted2,tv_goalnotcompleted3;
	ImageView goalnotcompletedOk;
	Intent intent;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goal_not_completed);
		header_task_not = (TextView)findViewById(R.id.header_task_not);
		tv_goalnotcompleted1 = (TextView)findViewById(R.id.tv_task_not1);
		tv_goalnotcompleted2 = (TextView)findViewById(R.id.tv_task_not2);
		tv_goalnotcompleted3 = (TextView)findViewById(R.id.tv_task_not3);
		goalnotcompletedOk = (ImageView)findViewById(R.id.iv_ok_task_not);
		goalnotcompletedOk.setOnClickListener(this);
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader = Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		header_task_not.setTypeface(typeheader);
		tv_goalnotcompleted1.setTypeface(typefacelight);
		tv_goalnotcompleted2.setTypeface(typefacelight);
		tv_goalnotcompleted3.setTypeface(typefacelight);
	}

	@Override
	public void onClick(View v) {
		finish();
		intent = new Intent(GoalNotCompleted.this, GameActivity.class); 
		startActivity(intent);
	}
	/**
	 * Back leads to the same place as the OK image; because this screen is finished first, it does
	 * not stay under the menu on the back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		intent = new Intent(GoalNotCompleted.this, GameActivity.class);
		startActivity(intent);

	}
}
