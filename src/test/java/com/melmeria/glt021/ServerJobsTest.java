/*
 * Robolectric tests of the app's login, goal fetch and points report, run against a local HTTP
 * server that each test starts with one registered mobile number. AsyncTask work runs inline on
 * the test thread while its results are posted to the main looper, so answered idles that looper
 * to let a screen act on the reply. Screen helpers and the task table reset come from ScreensTest,
 * and offline removes the active network so that NetworkAccessor reports none.
 */
package com.melmeria.glt021;

import static com.melmeria.glt021.ScreensTest.click;
import static com.melmeria.glt021.ScreensTest.menu;
import static com.melmeria.glt021.ScreensTest.next;
import static com.melmeria.glt021.ScreensTest.prefs;
import static com.melmeria.glt021.ScreensTest.startTasks;
import static com.melmeria.glt021.ScreensTest.started;
import static com.melmeria.glt021.ScreensTest.storedTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** What the app does with its server, against the stand-in from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * The only number the server knows; it maps to player id ID.
	 */
	private static final String MOBILE = "9876543210";
	private static final String ID = "7";

	/**
	 * A new server for each test, so the points totals start at 0 every time.
	 */
	private StandInServer server;

	@Before
	public void startServer() throws IOException {
		// The app's AsyncTasks run at once, and their results wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Stopped after each test, so the next test can bind its own server.
		server = new StandInServer(Map.of(MOBILE, ID));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static <T extends Activity> T answered(T activity) {
		// Runs the main-looper messages left by finished AsyncTasks, so the screen has handled the
		// server's reply before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkAccessor.isNetworkAvailable return false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	static Home logIn(String mobile) {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		((EditText) home.findViewById(R.id.contact_no)).setText(mobile);
		return answered(click(home, R.id.login));
	}

	/** Goal, opened from the menu through a card, once the server has answered. */
	static Goal goal() {
		// Menu, play, card1, then Goal, returned once its server reply has been handled.
		return answered(next(click(next(click(menu(), R.id.im_playgame), SelectCard.class), R.id.card1), Goal.class));
	}

	static TimeOver timeOver(String id) {
		// The saved id is the one the points report sends. exitTime 1 is long past, so play opens
		// TimeOver.
		prefs("A").edit().putString("savedId", id).commit();
		prefs("myprefs").edit().putLong("exitTime", 1).commit();
		return next(click(menu(), R.id.im_playgame), TimeOver.class);
	}

	@Test
	public void aRegisteredNumberLogsIn() {
		// As on a device where the app has not been given the phone state permission.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		started(logIn(MOBILE), GameActivity.class);
		// A successful login keeps the server's id in A and sets the start flag that later lets
		// Home skip straight to the menu.
		assertEquals(ID, prefs("A").getString("savedId", ""));
		assertEquals("loadnewpage", prefs("Astart").getString("start", ""));
	}

	@Test
	public void anEmptyShortOrUnregisteredNumberDoesNotLogIn() {
		logIn("");
		assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
		// Nine digits is rejected as invalid before anything is sent, while ten digits the server
		// does not know gets the registration message.
		logIn("987654321");
		assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
		Home home = logIn("1234567890");
		assertEquals("Please Enter Registered Mobile Number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("", prefs("Astart").getString("start", ""));
	}

	@Test
	public void loggingInWithoutNetworkSaysSo() {
		offline();
		Home home = logIn(MOBILE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
		// Confirming the no-network dialog finishes Home and saves no id.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(answered(home).isFinishing());
		assertEquals("", prefs("A").getString("savedId", ""));
	}

	@Test
	public void theGoalAfterTheLastIsTheFirstAndShowsItsImage() {
		// Stored task 58 leads to goal 1 and stored 59 to goal 2, matching goals numbered 1 to 58
		// on the server.
		startTasks(58);
		Goal goal = goal();
		assertEquals(1, goal.gameNumber);
		// The drawable is the image loaded from the URL in the server's reply.
		assertNotNull(((ImageView) goal.findViewById(R.id.iv_goal)).getDrawable());
		startTasks(59);
		assertEquals(2, goal().gameNumber);
	}

	@Test
	public void aGameIdThatTheServerRefusesIsAServerError() {
		// Stored -1 leads to a game id that the server answers with status 0.
		startTasks(-1);
		Goal goal = goal();
		assertEquals("Server Error Please Try After Some Time", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) goal.findViewById(R.id.iv_goal)).getDrawable());
	}

	@Test
	public void acceptingTheGoalStartsTwentyFourHours() {
		startTasks(0);
		long before = System.currentTimeMillis();
		Goal goal = click(goal(), R.id.im_goalok);
		long exitTime = prefs("myprefs").getLong("exitTime", 0);
		// exitTime must be exactly one day after some moment between the tap and this check, which
		// brackets the time the app read.
		assertTrue(exitTime >= before + AlarmManager.INTERVAL_DAY && exitTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Time Started", shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.dialogbtn).performClick();
		started(goal, GameActivity.class);
	}

	@Test
	public void theAcceptedGoalsDeadlineAlarmMarksTheTimeOver() {
		startTasks(0);
		click(goal(), R.id.im_goalok);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// The next scheduled alarm must fire at exitTime and send its broadcast to AlarmReceiver.
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(prefs("myprefs").getLong("exitTime", 0), alarm.getTriggerAtMs());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// After acceptance istimeover stays no until the alarm fires.
		assertEquals("no", prefs("myprefs").getString("istimeover", ""));
		alarms.fireAlarm(alarm);
		// The broadcast is delivered only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("yes", prefs("myprefs").getString("istimeover", ""));
	}

	@Test
	public void withoutNetworkNoGoalIsGivenNorAccepted() {
		offline();
		Goal goal = goal();
		// While offline, Goal shows the no-network toast. Accepting then reports a server error,
		// stores no deadline and returns to the menu.
		assertEquals("Net Not Available ", ShadowToast.getTextOfLatestToast());
		click(goal, R.id.im_goalok);
		assertEquals("Some Server Error Please Try Again After Some Time", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs("myprefs").getLong("exitTime", 0));
		started(goal, GameActivity.class);
	}

	@Test
	public void aGoalDoneEarnsFivePointsAndTheNextGoalFollows() {
		startTasks(0);
		// OK on TimeOver reports the goal as done. The server adds 5 points and returns the total,
		// GoalCompleted shows it, and task 1 is stored.
		GoalCompleted reward = next(answered(click(timeOver(ID), R.id.btn_ok)), GoalCompleted.class);
		assertEquals("5", ((TextView) reward.findViewById(R.id.completed_task7)).getText().toString());
		assertEquals(1, storedTask());
		started(click(reward, R.id.im_reward_ok), GameActivity.class);

		// The same server keeps the total, so a second report shows 10 and stores task 2.
		reward = next(answered(click(timeOver(ID), R.id.btn_ok)), GoalCompleted.class);
		assertEquals("10", ((TextView) reward.findViewById(R.id.completed_task7)).getText().toString());
		assertEquals(2, storedTask());
		// There is still one row: the new task number replaced the old one instead of being added
		// beside it.
		assertEquals(1, DataAccessor.getDataAccessor().fetchtaskNumber().getCount());
		// Stored task 2 means the next goal is 3.
		assertEquals(3, goal().gameNumber);
	}

	@Test
	public void aReportThatTheServerRefusesOrCannotSendReturnsToTheMenu() {
		startTasks(0);
		// Id 99 is not registered, so the server answers with status 0.
		TimeOver timeOver = answered(click(timeOver("99"), R.id.btn_ok));
		assertEquals("Server Error Please Try After Some Time", ShadowToast.getTextOfLatestToast());
		started(timeOver, GameActivity.class);

		offline();
		timeOver = click(timeOver(ID), R.id.btn_ok);
		assertEquals("Net Not Available ", ShadowToast.getTextOfLatestToast());
		started(timeOver, GameActivity.class);
		// Neither failed report stored a task number.
		assertEquals(0, storedTask());
	}
}
