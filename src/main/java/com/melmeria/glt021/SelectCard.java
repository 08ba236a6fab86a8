/*
 * Card-choice screen whose six card images share one click handler. Tapping any card finishes this
 * screen and opens Goal; which card was tapped is not passed on. Back leads to GameActivity
 * instead.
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

public class SelectCard extends Activity implements View.OnClickListener
{
	TextView headr_select_card;
	Intent intent;
	ImageView card1,card2,card3,card4,card5,card6;
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The title-bar request must come before setContentView; here it even precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_card);
		headr_select_card=(TextView)findViewById(R.id.header_sclectcard);
		card1=(ImageView)findViewById(R.id.card1);
		card2=(ImageView)findViewById(R.id.card2);
		card3=(ImageView)findViewById(R.id.card3);
		card4=(ImageView)findViewById(R.id.card4);
		card5=(ImageView)findViewById(R.id.card5);
		card6=(ImageView)findViewById(R.id.card6);
		card1.setOnClickListener(this);
		card2.setOnClickListener(this);
		card3.setOnClickListener(this);
		card4.setOnClickListener(this);
		card5.setOnClickListener(this);
		card6.setOnClickListener(this);
	
		Typeface typeheader= Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		headr_select_card.setTypeface(typeheader);
		
	}

	@Override
	public void onClick(View v) 
	{
		// Every listed card id leads to the same call. A view with any other id does nothing.
		switch (v.getId()) 
		{
			case R.id.card1:
			sendIntent();
			break;
			
			case R.id.card2:
			sendIntent();
			break;
			
			case R.id.card3:
			sendIntent();
			break;
			
			case R.id.card4:
			sendIntent();
			break;
			
			case R.id.card5:
			sendIntent();
			break;
			
			case R.id.card6:
			sendIntent();
			break;

		}
		
	}

	/**
	 * Finishes first and then opens Goal with no extras, so this screen is not kept on the back
	 * stack.
	 */
	public void sendIntent() 
	{
		finish();
		intent = new Intent(this,Goal.class);
		startActivity(intent);
		
	}

	@Override
	public void onBackPressed() {
		// Back always leads to a new GameActivity rather than to the previous screen.
		super.onBackPressed();
		finish();
		intent=new Intent(SelectCard.this,GameActivity.class);
    	startActivity(intent);
	}
	
}
