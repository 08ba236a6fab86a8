/*
 * Shows a message on the time_not_completed layout with the bundled fonts on its header and eight
 * text lines. Both the ok image and the Back key lead to GameActivity.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class TimeRemaining extends Activity implements View.OnClickListener
{
	 TextView text_timeremaining1,text_timeremaining2,text_timeremaining3,text_timeremaining4,text_timeremaining5,text_timeremaining6,text_timeremaining7,text_timeremaining8,header_timenot;
	 ImageView timeremainingOk;
	 Intent intent;
	 SharedPreferences sharedprefrence;
	 SharedPreferences.Editor editor; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title-bar request comes before setContentView, as Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_not_completed);	
		header_timenot=(TextView)findViewById(R.id.header_timenot);
		text_timeremaining1=(TextView)findViewById(R.id.timermaining1);
		text_timeremaining2=(TextView)findViewById(R.id.timermaining2);
		text_timeremaining3=(TextView)findViewById(R.id.timermaining3);
		text_timeremaining4=(TextView)findViewById(R.id.timermaining4);
		text_timeremaining5=(TextView)findViewById(R.id.timermaining5);
		text_timeremaining6=(TextView)findViewById(R.id.timermaining6);
		text_timeremaining7=(TextView)findViewById(R.id.timermaining7);
		text_timeremaining8=(TextView)findViewById(R.id.timermaining8);
		
		timeremainingOk=(ImageView)findViewById(R.id.im_timeremaining);
		// This anonymous listener, not the activity itself, handles taps on the ok image.
		timeremainingOk.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View view) 
			{
				// Finishing before starting GameActivity keeps this message screen off the back
				// stack, so Back from the game does not return here.
				finish();
				Intent intent = new Intent(TimeRemaining.this,GameActivity.class);	
				startActivity(intent);
				
			}
		});
		
		
		
		// Two typefaces are loaded from the assets on every create: the header gets one, all eight
		// message lines the other.
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader= Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		header_timenot.setTypeface(typeheader);
		text_timeremaining1.setTypeface(typefacelight);
		text_timeremaining2.setTypeface(typefacelight);
		text_timeremaining3.setTypeface(typefacelight);
		text_timeremaining4.setTypeface(typefacelight);
		text_timeremaining5.setTypeface(typefacelight);
		text_timeremaining6.setTypeface(typefacelight);
		text_timeremaining7.setTypeface(typefacelight);
		text_timeremaining8.setTypeface(typefacelight);
		
	}
	
	/**
	 * Any view that registers the activity as its listener only closes this screen and opens
	 * nothing else.
	 */
	public void onClick(View v)
	{
		
	  		finish();
	    	
		
	}
	@Override
	public void onBackPressed() 
	{
		// Back always opens a new GameActivity rather than returning to the screen that launched
		// this one.
		super.onBackPressed();
		finish();
		Intent intent = new Intent(TimeRemaining.this,GameActivity.class);
		startActivity(intent);
	}

}
