/*
 * Shows the about-the-game screen with no title bar, gives its header one bundled font and its
 * body texts another, and returns to GameActivity from either the home image or the back key. Both
 * exits finish this screen before starting GameActivity, so the two screens replace each other
 * rather than stacking.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutGame extends Activity{
	TextView tv_aboutgame,tv_gamedetail,tv_gamedetail1,tv_gamedetail2,tv_how_play1,tv_how_play2,tv_how_play3,tv_how_play4,tv_how_play5;
	TextView about_header;
	TextView tv_aboutgame_detail;
	Intent intent;
	ImageView menuButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_game);
		tv_aboutgame_detail = (TextView)findViewById(R.id.title_detail);
		tv_gamedetail1 = (TextView)findViewById(R.id.game_detail1);
		tv_how_play1 = (TextView)findViewById(R.id.tex_howtoplay1);
		tv_how_play2 = (TextView)findViewById(R.id.tex_howtoplay2);
		
		about_header=(TextView)findViewById(R.id.header_aboutgame);
		
		menuButton = (ImageView)findViewById(R.id.im_about_home);
			// Both faces are loaded from the app's assets folder; the light face goes to the body
			// texts and the bold one to the header.
			Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader = Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		about_header.setTypeface(typeheader);
		 
		tv_aboutgame_detail.setTypeface(typefacelight);
		tv_gamedetail1.setTypeface(typefacelight);
		tv_how_play1.setTypeface(typefacelight);
		tv_how_play2.setTypeface(typefacelight);
		
		
		
		
		  // GameActivity finished itself before opening this screen, so a new instance is started
		  // here and its onCreate rereads the stored goal number.
		  menuButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				intent = new Intent(AboutGame.this, GameActivity.class);
				startActivity(intent);
				

				
			}
		});
	}
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
			finish();
	        intent = new Intent(AboutGame.this, GameActivity.class);
            startActivity(intent);
	        

	    }
   
}
