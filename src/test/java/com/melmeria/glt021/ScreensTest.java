/*
 * Robolectric tests that drive the app's screens by taps and back presses, with no server
 * involved, and check which activity each step starts and what it leaves in shared preferences.
 * The helpers return their activity, so one nested expression can go from the menu through a tap
 * to the next screen and on to the check. State reaches the screens through shared preferences and
 * the task table, which each test sets before it builds the menu.
 */
package com.melmeria.glt021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the app does on its own screens, with no server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * getNextStartedActivity takes launches from the shadow's queue in order, so each call checks
	 * the next launch. When nothing was started the intent is null and getComponent throws, so the
	 * test fails either way.
	 */
	static Intent started(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Creates the activity that the app started last, checking that it is the expected one. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// setup takes the activity through create, start and resume, so its views exist and can be
		// clicked.
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	static GameActivity menu() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Returns the same activity so that calls can nest, for example next(click(menu(), id),
	 * SelectCard.class).
	 */
	static <T extends Activity> T click(T activity, int id) {
		activity.findViewById(id).performClick();
		return activity;
	}

	/**
	 * Every screen tested here must go back to the menu; started fails if anything else is
	 * launched.
	 */
	static void back(Activity activity) {
		activity.onBackPressed();
		started(activity, GameActivity.class);
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The task number that the app keeps, 0 before the first. The app keeps one helper for the
	 * process, so tests share its table: each test that reads it starts it afresh.
	 */
	static int storedTask() {
		Cursor cursor = DataAccessor.getDataAccessor().fetchtaskNumber();
		// An empty table reads as 0, the same as a fresh install.
		int task = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("provide_task")) : 0;
		cursor.close();
		return task;
	}

	/** Starts the task table afresh, as a new install would, holding the given task number unless it is 0. */
	static void startTasks(int task) {
		DataAccessor.setContext(RuntimeEnvironment.getApplication());
		DataAccessor tasks = DataAccessor.getDataAccessor();
		// The database is opened only to learn its file path. The helper is closed before the file
		// is deleted, so its next open creates the table again from nothing.
		File file = new File(tasks.getWritableDatabase().getPath());
		tasks.close();
		SQLiteDatabase.deleteDatabase(file);
		// With task 0 the table stays empty, which storedTask reads back as 0.
		if (task != 0) {
			tasks.inserttaskNumber(task);
		}
	}

	@Test
	public void loggedInHomeOpensTheMenuAtOnce() {
		// This is the value that a successful login writes, so Home finishes at once and goes
		// straight to the menu.
		prefs("Astart").edit().putString("start", "loadnewpage").commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertTrue(home.isFinishing());
		started(home, GameActivity.class);
	}

	@Test
	public void aboutOpensFromTheMenuAndReturns() {
		// Leaves About first through its home button and then by back, each time from a fresh
		// menu.
		started(click(next(click(menu(), R.id.im_aboutgame), AboutGame.class), R.id.im_about_home), GameActivity.class);
		back(next(click(menu(), R.id.im_aboutgame), AboutGame.class));
	}

	@Test
	public void rulesOpenFromTheMenuAndReturn() {
		started(click(next(click(menu(), R.id.im_rules), Rules.class), R.id.iv_menubtn), GameActivity.class);
		back(next(click(menu(), R.id.im_rules), Rules.class));
	}

	@Test
	public void playWithNoGoalPicksACard() {
		// With no exitTime stored, play opens card selection.
		SelectCard cards = next(click(menu(), R.id.im_playgame), SelectCard.class);
		started(click(cards, R.id.card4), Goal.class);
		back(next(click(menu(), R.id.im_playgame), SelectCard.class));
	}

	@Test
	public void playBeforeTheDeadlineShowsTimeRemaining() {
		// An exitTime one hour (3600000 ms) ahead means a goal is still running, so play shows
		// TimeRemaining instead of the cards.
		prefs("myprefs").edit().putLong("exitTime", System.currentTimeMillis() + 3600000).commit();
		started(click(next(click(menu(), R.id.im_playgame), TimeRemaining.class), R.id.im_timeremaining), GameActivity.class);
		back(next(click(menu(), R.id.im_playgame), TimeRemaining.class));
	}

	@Test
	public void aMissedGoalIsReportedAndTheNextOffered() {
		// exitTime 1 is one millisecond after the epoch and long past, so play opens TimeOver,
		// which records istimeover as yes and clears exitTime to 0.
		prefs("myprefs").edit().putLong("exitTime", 1).commit();
		TimeOver timeOver = next(click(menu(), R.id.im_playgame), TimeOver.class);
		assertEquals("yes", prefs("myprefs").getString("istimeover", ""));
		assertEquals(0, prefs("myprefs").getLong("exitTime", -1));
		// Cancelling on TimeOver reports the goal as not done and sets isSecondTask, which makes
		// the menu offer the next goal later.
		GoalNotCompleted missed = next(click(timeOver, R.id.btn_cancel), GoalNotCompleted.class);
		assertEquals("yes", prefs("myprefs").getString("isSecondTask", ""));
		started(click(missed, R.id.iv_ok_task_not), GameActivity.class);
		// Built with no intent, only to check that its back press leads to the menu.
		back(Robolectric.buildActivity(GoalNotCompleted.class).setup().get());
	}

	@Test
	public void theMenuOffersTheNextGoalAfterAReport() {
		// With stored task 4, the offer names goal 5, one past the stored number.
		startTasks(4);
		prefs("myprefs").edit().putString("isSecondTask", "yes").commit();
		GameActivity menu = menu();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Are you ready for new goal 5 ?", ((TextView) offer.findViewById(R.id.dialogtext)).getText().toString());
		offer.findViewById(R.id.dialogyes).performClick();
		started(menu, SelectCard.class);

		menu();
		offer = ShadowDialog.getLatestDialog();
		// Declining only closes the offer.
		offer.findViewById(R.id.dialogno).performClick();
		assertFalse(offer.isShowing());
	}

	@Test
	public void goalServiceMarksTheTimeOverOnceTheDeadlineHasPassed() {
		// The deadline is a day ahead, so two minutes of the service running must leave both
		// exitTime and istimeover unchanged.
		long ahead = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
		prefs("myprefs").edit().putLong("exitTime", ahead).commit();
		Robolectric.buildService(GoalService.class).create().startCommand(0, 1);
		// idleFor moves the main looper's clock forward and runs whatever the service posts in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("", prefs("myprefs").getString("istimeover", ""));
		assertEquals(ahead, prefs("myprefs").getLong("exitTime", 0));

		// With a past deadline, the service must mark the time as over and clear exitTime to 0
		// within two minutes.
		prefs("myprefs").edit().putLong("exitTime", 1).commit();
		Robolectric.buildService(GoalService.class).create().startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("yes", prefs("myprefs").getString("istimeover", ""));
		assertEquals(0, prefs("myprefs").getLong("exitTime", -1));
	}
}
