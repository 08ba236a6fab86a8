/*
 * Time-over screen offering an ok and a cancel image. Ok posts the id saved by Home and a fixed 5
 * points to the points endpoint. On status "1" it stores the incremented task count through
 * DataAccessor, saves the returned reward and opens GoalCompleted; otherwise it returns to
 * GameActivity. Cancel clears the time-over flag, marks isSecondTask and opens GoalNotCompleted.
 * Both paths write the same "myprefs" file and key that GoalService sets when the time runs out.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeOver extends Activity implements View.OnClickListener
{ 
	TextView text_timeOver1, text_timeOver2,header_timeout;
	ImageView timeoverYes ,timeoverNo;
	Intent intent;
	SharedPreferences sharedprefrence;
	/**
	 * Same key string GoalService writes "yes" under, so clearing it here undoes that service's
	 * mark.
	 */
	private String isTimeOver="istimeover";
	SharedPreferences.Editor editor; 
	
	/**
	 * taskNumber is loaded from the database in onCreate and raised by one when ok is pressed.
	 */
	int gameNumber,Points,taskNumber;
	NetworkAccessor networkAccessor;
	
	/**
	 * jso keeps the raw reply of the points request and stays null if the request throws.
	 */
	String jso;String url="http://www.server.example/mobile/motivational-app/rest/points";
	List<NameValuePair> nameValuePair;
	Cursor cursor;
	DataAccessor dataAccessor;
	ProgressDialog progress;
	String RewardMoney;
	int Lavel;
	String id;
	SharedPreferences prefs;
	
	/**
	 * Defaults to "0", so a request that fails before setting it is treated as a server error in
	 * onPostExecute.
	 */
	String status="0";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_over);
		
		dataAccessor=DataAccessor.getDataAccessor();
		header_timeout=(TextView)findViewById(R.id.header_timeout);
		text_timeOver1=(TextView)findViewById(R.id.time_over1);
		text_timeOver2=(TextView)findViewById(R.id.time_over2);
		timeoverYes=(ImageView)findViewById(R.id.btn_ok);
		timeoverNo=(ImageView)findViewById(R.id.btn_cancel);
		timeoverYes.setOnClickListener(this);
		timeoverNo.setOnClickListener(this);
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader= Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		text_timeOver1.setTypeface(typefacelight);
		text_timeOver2.setTypeface(typefacelight);
		header_timeout.setTypeface(typeheader);
		
		sharedprefrence = getSharedPreferences("myprefs",Context.MODE_PRIVATE);
		editor= sharedprefrence.edit();
		gameNumber=sharedprefrence.getInt("rendom", 0);
		networkAccessor=NetworkAccessor.getInstance();
		
		// Only the first row's provide_task is used. With no row the count starts at 0, and the
		// cursor is closed at once.
		cursor=dataAccessor.fetchtaskNumber();
		if(cursor.moveToFirst())
		{
			taskNumber=cursor.getInt(cursor.getColumnIndex("provide_task"));
		}
		else
		{
			taskNumber=0;	
		}
		cursor.close();
		
		prefs = getApplicationContext().getSharedPreferences("A", Context.MODE_PRIVATE);
		// savedId is the value Home stored after a successful login, sent as the id field of the
		// points request.
		id=prefs.getString("savedId", "");
	}

	public void onClick(View v) 
	{ 
		switch(v.getId())
		{
			case R.id.btn_ok:
			
					// The count rises before posting but is written to the database only on
					// success. For example, a stored 2 becomes 3 and is updated.
					taskNumber=taskNumber+1;
					
					// The points sent are always 5, passed as the string "5".
					Points=5;
					String getpoints=Integer.toString(Points);
					
					nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("id",id));
					nameValuePair.add(new BasicNameValuePair("points",getpoints));
		
			// Offline, nothing is posted or stored, and the user goes back to GameActivity.
			if (networkAccessor.isNetworkAvailable(this))
				{
				 	progress = new ProgressDialog(this);
				 	progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				 	progress.setCanceledOnTouchOutside(false);
				 	progress.setMessage("please wait");
				 	progress.show();
				 	// The progress dialog is created only on this path. The string argument is
				 	// ignored by doInBackground.
				 	new Post().execute("abcd");
					}
				else
				{
						Toast.makeText(TimeOver.this, "Net Not Available ", Toast.LENGTH_SHORT).show();
						finish();
						Intent intent =new Intent(TimeOver.this,GameActivity.class);
						startActivity(intent);
			    }

			break;
		
			case R.id.btn_cancel:
			
	        		// In SharedPreferences, putString with null is equivalent to removing the key,
	        		// so the time-over mark is cleared.
	        		editor.putString(isTimeOver, null);
	        		editor.putString("isSecondTask", "yes");
	        		editor.commit();
	        		finish();
	    			intent	=new Intent(this,GoalNotCompleted.class);
	    			startActivity(intent);
				
			break;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
		intent = new Intent(TimeOver.this,GameActivity.class);
		startActivity(intent);
	}

	class Post extends AsyncTask<String,String,String>
	{
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		
		}
		
		protected String doInBackground(String... params) 
		{
			try {HttpClient client=new DefaultHttpClient();
				 HttpPost httpPost =new HttpPost(url);
				 // onClick always builds the pairs before starting the task, so here the body
				 // carries id and points.
				 if(nameValuePair != null)
				 {
	    	 		 
	 				 httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
	 			 }
				 
				 HttpResponse httpResponse=client.execute(httpPost);
				 HttpEntity httpEntity=httpResponse.getEntity();
				 jso=EntityUtils.toString(httpEntity);
				 JSONObject jsonObject=new JSONObject(jso);
				 // status is assigned before "Reward Point" is read. Any exception is only
				 // printed, and the fields keep whatever was set before it.
				 status=jsonObject.getString("status");
				 RewardMoney=jsonObject.getString("Reward Point");
				 
	    	 } 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			} 
			catch (ClientProtocolException e)
			 {
				e.printStackTrace();
			 }
			 catch (IOException e) 
			 {
				 e.printStackTrace();
			 }catch (JSONException e) 
			 {
				e.printStackTrace();
			 }
	
		
				 Log.d("json", ""+jso);
				 // The returned body is not used by onPostExecute, which reads the status and
				 // RewardMoney fields instead.
				 return jso;
		
		}
	
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				
				
				// The status is compared without trimming, unlike in Home.
				if(status.equals("1"))
				{
					// A count of 1 means the stored count was 0 or absent, so a row is inserted;
					// any higher count updates the existing one. For example, 0 becomes 1 and is
					// inserted, while 4 becomes 5 and is updated.
					if(taskNumber==1)
					{
						dataAccessor.inserttaskNumber(taskNumber);
					}
					else
					{
						dataAccessor.updatetaskNumber(taskNumber);
					}
					editor.putString("Money",RewardMoney );
	        		editor.putString(isTimeOver, null);
	        		editor.putString("isSecondTask", "yes");
	        		editor.commit();
	        		
	        		finish();
	    			intent	=new Intent(TimeOver.this,GoalCompleted.class);
	    			startActivity(intent);
	    			
				}
				else
				{
				Toast.makeText(TimeOver.this, "Server Error Please Try After Some Time", Toast.LENGTH_SHORT).show();
				finish();
				Intent intent =new Intent(TimeOver.this,GameActivity.class);
				startActivity(intent);
				}
				// The dialog is closed last, after the next screen has been started, on both
				// branches.
				progress.dismiss();
		}	
	}

	
	
	
}
