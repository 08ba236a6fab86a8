/*
 * Shows the rules screen with the bundled fonts on its header and rule texts. Both the menu icon
 * and the Back key leave it for GameActivity.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Rules extends Activity
{
	TextView rules1, rules2, rules3,rules4,rules5,rules6,header_rules;
	Intent intent;
	ImageView menuButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		// Removing the title bar has to happen before setContentView, or the window feature
		// request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rules);
		rules1=(TextView)findViewById(R.id.tv_rules1);
		rules2=(TextView)findViewById(R.id.tv_rules2);
		rules3=(TextView)findViewById(R.id.tv_rules3);
		rules4=(TextView)findViewById(R.id.tv_rules4);
		rules5=(TextView)findViewById(R.id.tv_rules5);
		header_rules=(TextView)findViewById(R.id.header_rules);
		menuButton=(ImageView)findViewById(R.id.iv_menubtn);
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader= Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		header_rules.setTypeface(typeheader);
		rules1.setTypeface(typefacelight);
		rules2.setTypeface(typefacelight);
		rules3.setTypeface(typefacelight);
		rules4.setTypeface(typefacelight);
		rules5.setTypeface(typefacelight);
		
		 menuButton.setOnClickListener(new View.OnClickListener() 
		   {
			
			@Override
			public void onClick(View v)
			 {
				// The rules screen is finished before GameActivity starts, so it never stays on
				// the back stack.
				Rules.this.finish();
    	    	intent=new Intent(Rules.this,GameActivity.class);
    	    	startActivity(intent);
			
		      }
		   });
	}
	@Override
	public void onBackPressed() {
		// Back always opens a new GameActivity rather than returning to whatever screen lay below.
		super.onBackPressed();
		finish();
		intent=new Intent(Rules.this,GameActivity.class);
    	startActivity(intent);
	}

	

}
