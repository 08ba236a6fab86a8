/*
 * Fetches the current goal from a web service and starts its 24-hour timer. onCreate computes the
 * goal number from the stored counter, shows a spinner and runs the Post task. Post sends that
 * number as "game_id", reads the JSON status and, on status "1", downloads the image whose address
 * is in the first data entry's "task" field. onPostExecute shows the image or an error toast. The
 * OK handler goalgiven checks the same status and image, stores the deadline and flags in
 * "myprefs", and sets an alarm that wakes AlarmReceiver at the deadline; every exit returns to
 * GameActivity.
 */
package com.melmeria.glt021;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goal extends Activity{
	Intent alarmintent;
	TextView goalheader,goaltext1;
	Cursor cursor;
	int tasks=60;
	
	List<NameValuePair> nameValuePair;
	String jso;
	ProgressDialog progress;
	NetworkAccessor networkAccessor;
	private String gameId;
	/**
	 * taskImage is set on the background thread and read on the UI thread in onPostExecute and
	 * goalgiven; while it is null, the timer cannot start.
	 */
	Bitmap taskImage=null,cardImage=null;
	/**
	 * Starts as "0" and is overwritten only by the background task, so a request that fails before
	 * the reply is parsed leaves goalgiven rejecting the goal.
	 */
	String status = "0";
	private AlarmManager alarmmanager;
	private Calendar alarmstarttime;
	SharedPreferences sharedprefrence;
	SharedPreferences.Editor editor;
	String url = "http://www.goals.example/mobile/motivational-app/rest/games";
	int randomNumber;
	int taskcompleted;
	DataAccessor dataAccessor;
	int gameNumber;
	int tastdone;
	ImageView goalOk,image_task,btnOk;
	private String isTimeOver = "istimeover";
	PendingIntent pendingintent;
	ArrayList<Integer> numberlist = new ArrayList<Integer>();
	boolean isTaskDone;
	int Finalrendomnumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goal);
		dataAccessor = DataAccessor.getDataAccessor();
		 goaltext1 = (TextView)findViewById(R.id.tv_goal1);
	
		goalheader = (TextView) findViewById(R.id.header_goal);
		goalOk=(ImageView)findViewById(R.id.im_goalok);
		image_task=(ImageView)findViewById(R.id.iv_goal);
		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(), "fonts/HOBOSTD.OTF");
		Typeface typefaceheader = Typeface.createFromAsset(getAssets(), "fonts/Nexa Bold.otf");
		
		goalheader.setTypeface(typefaceheader);
		goaltext1.setTypeface(typefacelight);
		sharedprefrence = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		editor = sharedprefrence.edit();
		
		gameNumber = taskNumber();
		 gameId = Integer.toString(gameNumber);
		 nameValuePair = new ArrayList<NameValuePair>();
		 nameValuePair.add(new BasicNameValuePair("game_id", gameId));
		 networkAccessor = NetworkAccessor.getInstance();

			// The spinner is created only on this branch, the same one that starts Post, so
			// onPostExecute always finds it set. Without a network no request runs, status stays
			// "0", and the OK button only reports the error and returns to GameActivity.
			if(networkAccessor.isNetworkAvailable(this))
			{
				progress=new ProgressDialog(this);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setCanceledOnTouchOutside(false);
				progress.setMessage("Loading please wait");
				progress.show();
			 	new Post().execute("abcd");
			}
			else
			{
				Toast.makeText(this,"Net Not Available ",Toast.LENGTH_SHORT).show();
			}
			
		
		
	}
	
	public void goalgiven(View v)
	{
		// status is "1" only when the server's JSON reported "1", and the goal counts only when its
		// image was shown too.
		if(status.equals("1") && taskImage!=null)
		{
		long exitTime = System.currentTimeMillis();
		editor.commit();
		// The deadline is 24 hours from now. GameActivity.play compares the current time against it.
		exitTime=exitTime+AlarmManager.INTERVAL_DAY;
		editor.putLong("exitTime",exitTime);
		editor.putInt("rendom", gameNumber);
		editor.putString(isTimeOver, "no");
		editor.putString("isSecondTask", "no");
		editor.commit();
		// At the deadline AlarmReceiver marks the time over.
		alarmmanager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmstarttime = Calendar.getInstance();
		alarmstarttime.setTimeInMillis(exitTime);
		alarmintent = new Intent(Goal.this, AlarmReceiver.class);
		// Request code 0 with the same explicit intent yields the same PendingIntent each time, so
		// starting another goal replaces the earlier alarm instead of adding one.
		pendingintent = PendingIntent.getBroadcast(Goal.this, 0, alarmintent, PendingIntent.FLAG_IMMUTABLE);
		alarmmanager.set(AlarmManager.RTC_WAKEUP, alarmstarttime.getTimeInMillis(), pendingintent);
		
		// The dialog's button finishes this screen and returns to GameActivity, whose play handler
		// then sees a future deadline.
		final Dialog dialog = new Dialog(Goal.this);
        dialog.setContentView(R.layout.dialog_time_started);
        dialog.setTitle("Time Started");
        ImageView dialogimage = (ImageView) dialog.findViewById(R.id.dialogbtn);
        dialogimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
				Intent intent = new Intent(Goal.this, GameActivity.class);
				startActivity(intent);
            }
        });
       
        dialog.show();
		
		
		}
		else
		{
			Toast.makeText(this,"Some Server Error Please Try Again After Some Time",Toast.LENGTH_SHORT).show();
			finish();
			Intent intent = new Intent(Goal.this, GameActivity.class);
			startActivity(intent);
		}
		
	}

	/**
	 * Next task number: the stored value plus one, going round again from 1 after 58. Stored 5 gives
	 * 6, stored 58 gives 1, stored 59 gives 2, and an empty table gives 1. Nothing is written back
	 * here.
	 */
	public int taskNumber()
	{
		cursor = dataAccessor.fetchtaskNumber();
		if(cursor.moveToFirst())
		{
			taskcompleted = cursor.getInt(cursor.getColumnIndex("provide_task"));
			
		}
		
		else
		{
			taskcompleted=0;
		}
		cursor.close();
		taskcompleted++;

		if(taskcompleted>58)
		{
			taskcompleted=(taskcompleted-1)%58+1;
		}
		return taskcompleted;
	}
	
	/**
	 * Runs the request and the image download off the UI thread; results pass back through the
	 * fields status and taskImage rather than through the returned string.
	 */
	class Post extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(url);
				if (nameValuePair != null) {
					// The body is form-encoded, e.g. game_id=7 for goal 7.
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				}
				HttpResponse response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				jso = EntityUtils.toString(entity);
			JSONObject jsonobject = new JSONObject(jso);

			// The reply is expected to be an object with a string "status" and, when that is "1",
			// a "data" array whose first object has a "task" image address. A missing key or empty
			// array raises JSONException, which is caught and logged, leaving taskImage null.
			status = jsonobject.getString("status");

			if(status.equals("1"))
			{
				Log.d("json",status);
				JSONArray jsonarray = jsonobject.getJSONArray("data");
				JSONObject taskObject = jsonarray.getJSONObject(0);
				String task = taskObject.getString("task");
				taskImage=getBitmapFromURL(task);
				Log.d("json",""+taskImage);
			}
			else
			{
				// Any other status collapses to "0", so only "1" counts later.
				status="0";
			}
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("json",""+jso);
			return jso;
		}
		@Override
		protected void onPostExecute(String result)
		{
			
			super.onPostExecute(result);
			
			// This is the same test goalgiven uses, so the image is shown exactly when the goal
			// can be started.
			if(status.equals("1") && taskImage!=null)
			{
				image_task.setImageBitmap(taskImage);
				
			}
			else
			{
				Toast.makeText(Goal.this,"Server Error Please Try After Some Time",Toast.LENGTH_SHORT).show();
			}
			progress.dismiss();
		}
	}
	/**
	 * Called from doInBackground, so the blocking connection stays off the UI thread. It returns
	 * null on an IOException, and also when the bytes don't decode to an image, since decodeStream
	 * then returns null; the finally block disconnects in every case.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null; 
		HttpURLConnection connection = null;
	    try {
	        URL url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	         myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    } finally {
	        if (connection != null) {
	            connection.disconnect();
	        }
	    }
	}
	/**
	 * super.onBackPressed finishes this screen by default; GameActivity is then started afresh, as
	 * from the other exits.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent intent = new Intent(Goal.this, GameActivity.class);
		startActivity(intent);

	}
}
