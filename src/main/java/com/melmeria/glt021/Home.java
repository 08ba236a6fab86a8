/*
 * Login screen that posts the entered mobile number and the device IMEI to the login endpoint. On
 * success it stores the returned id and a start flag, then moves to GameActivity. The "Astart"
 * preference acts as a gate: once it holds any non-empty value, onCreate forwards straight to
 * GameActivity. The login form is therefore shown only until the first successful response.
 * LoginUser does the work: onPreExecute shows a progress dialog, doInBackground posts and keeps
 * the raw body, and onPostExecute parses that body on the UI thread and picks the next screen.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Home extends Activity
{
	TextView t_header,t_enter;
	ImageButton login;
	EditText contact_no;
	NetworkAccessor networkAccessor;
	ProgressDialog progress;
	/**
	 * prefs is the "A" file, whose savedId TimeOver later reads as the user id. startPrefs is the
	 * "Astart" file holding the start flag.
	 */
	SharedPreferences prefs,startPrefs;
	SharedPreferences.Editor editor,startEditor;
	AlertDialog.Builder alert;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		networkAccessor = NetworkAccessor.getInstance();
		startPrefs = getApplicationContext().getSharedPreferences("Astart", Context.MODE_PRIVATE);
		// finish() here only takes effect after onCreate returns, so the view setup below still
		// runs for the skipped screen.
		if(!startPrefs.getString("start", "").equals("")){
			Intent i = new Intent(Home.this,GameActivity.class);
			startActivity(i);
			finish();
		}
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typeheader= Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		Log.e("pass","type faces");
		t_header=(TextView)findViewById(R.id.t_header);
		Log.e("pass","type faces");
		t_header.setTypeface(typeheader);
		Log.e("pass","type faces");
		t_enter=(TextView)findViewById(R.id.t_enter);
		Log.e("pass","type faces");
		t_enter.setTypeface(typefacelight);
		Log.e("pass","type faces");
		login=(ImageButton)findViewById(R.id.login);
		Log.e("pass","type faces");
		contact_no=(EditText)findViewById(R.id.contact_no);
		Log.e("pass","type faces");
		login.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				String contact_number = contact_no.getText().toString();
				// A blank entry is checked first, then length. Only characters are counted, so
				// "12345" gets the second toast and any ten characters pass.
				if(UtilMethod.isStringNullOrBlank(contact_number))
				{
					Toast.makeText(Home.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
				}
				else if(contact_number.length() < 10)
				{
					Toast.makeText(Home.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The availability check is done on the UI thread before the task starts. When
					// it fails, no request is made.
					if (networkAccessor.isNetworkAvailable(Home.this))
			    	 {  
						 new LoginUser().execute();
					 }
					else
					{
						alert=new AlertDialog.Builder(Home.this);
						alert.setTitle("No Internet Connection");
						alert.setMessage("Please connect to internet and try again");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int whichButton) {
								// Confirming the dialog closes the login screen instead of leaving
								// it open for a retry.
								finish();
								
							}
						});
						alert.show();
					}
				}
			}
		});
		
	}
	private class LoginUser extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Holds the raw server reply for onPostExecute. It stays null when the post throws before
		 * the body is read.
		 */
		String responseBody;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progress=new ProgressDialog(Home.this);
			progress.setMessage("Please Wait");
			progress.show();
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String imei = null;
			// Without the phone state permission the device throws here; the zero IMEI below is
			// used then.
			try
			{
				imei = telephonyManager.getDeviceId();
			}
			catch(SecurityException e)
			{
				e.printStackTrace();
			}
			String contact = contact_no.getText().toString().trim();
			try 
			{
				// This JSON object is only logged. The server receives the url-encoded form pairs
				// built below.
				JSONObject json = new JSONObject();
				json.put("imei",imei);
				json.put("mobile_no",contact);
				
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				
				// fall back to a zero IMEI when the device reports none
				if(imei == null || imei.equals(""))
				{
					nameValuePair.add(new BasicNameValuePair("imei","000000000000000"));
				}
				else
				{
					nameValuePair.add(new BasicNameValuePair("imei",imei));
				}
				nameValuePair.add(new BasicNameValuePair("mobile_no",contact));
				
				
				Log.e("json===","=="+json.toString());
				 
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(StaticClass.LOGIN_URL);
	        	// The body is sent form-encoded with the fields imei and mobile_no, the number
	        	// trimmed of surrounding spaces.
	        	post.setEntity(new UrlEncodedFormEntity(nameValuePair));
	        	Log.e("error==","post set");
	        	HttpResponse response = client.execute(post);
	        	responseBody = EntityUtils.toString(response.getEntity());
	        	Log.e("response ","=="+responseBody);
			}
			catch(Exception e)
			{
				Log.e("error==","error");
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes on every branch, including the
			// catch.
			progress.dismiss();
			try
            {
                JSONObject json = new JSONObject(responseBody);
                // Status "1" logs in and status "0" shows the not-registered toast. Any other
                // status only closes the dialog, while a missing key or an unparsable body lands
                // in the catch.
                if(json.getString("status").trim().equals("1"))
                {
                	prefs=getApplicationContext().getSharedPreferences("A", Context.MODE_PRIVATE);
                	editor=prefs.edit();
                	editor.putString("savedId", json.getString("id").trim());
                	editor.commit();
                	// The start flag is committed after the id, so whenever the flag exists on a
                	// later launch, the id is already stored.
                	startEditor=startPrefs.edit();
                	startEditor.putString("start", "loadnewpage");
                	startEditor.commit();
                	Intent i = new Intent(Home.this,GameActivity.class);
					startActivity(i);
					Home.this.finish();
                }
                else if(json.getString("status").trim().equals("0"))
                {
                    Toast.makeText(Home.this, "Please Enter Registered Mobile Number", Toast.LENGTH_LONG).show();
                }
            }
            catch(Exception e)
            {
            	Toast.makeText(Home.this, "Server Error Please Try After Some Time", Toast.LENGTH_SHORT).show();
            }
		}
	}
}
