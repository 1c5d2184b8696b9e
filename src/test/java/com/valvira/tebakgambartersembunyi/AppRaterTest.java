/*
 * Drives AppRater through real menu launches. A prompt is detected by whether Robolectric's latest
 * alert dialog changed, and the stored first launch is moved back in time instead of waiting. The
 * tests check that seven launches alone do not prompt, that Later lets the prompt come back, that
 * No and Rate end it, and that Rate opens the store page.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
  private Application app;

  @Before
  public void setUp() {
	app = RuntimeEnvironment.getApplication();
  }

  /** Launches the menu and returns the rate prompt it shows, or null when it shows none. */
  private AlertDialog launchAndGetPrompt() throws Exception {
	AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
	GameMenuActivityTest.launch(app);
	AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
	// Getting the same dialog as before the launch means this launch showed none, even when an
	// earlier step left a dialog behind.
	return latest == before ? null : latest;
  }

  private void answer(AlertDialog prompt, int button) {
	prompt.getButton(button).performClick();
	// Runs the work the click queued, such as the dismiss, before the next launch.
	ShadowLooper.idleMainLooper();
  }

  /** Moves the remembered first launch back by three days and a minute. */
  private void firstLaunchThreeDaysAgo() {
	SharedPreferences prefs = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	long firstLaunch = prefs.getLong("first_launch", System.currentTimeMillis());
	// (3 × 1440 + 1) minutes × 60,000 = 259,260,000 ms, one minute past the 259,200,000 ms limit.
	// When nothing is stored yet, the current time is moved back instead, and appLaunched keeps it
	// because it is nonzero.
	prefs.edit().putLong("first_launch", firstLaunch - (3 * 24 * 60 + 1) * 60 * 1000L).commit();
  }

  @Test
  public void asksAfterSevenLaunchesAndThreeDaysLaterAsksAgainNoStops() throws Exception {
	for (int i = 1; i <= 7; i++) assertSame(null, launchAndGetPrompt());
	firstLaunchThreeDaysAgo();

	answer(launchAndGetPrompt(), DialogInterface.BUTTON_NEUTRAL);
	answer(launchAndGetPrompt(), DialogInterface.BUTTON_NEGATIVE);
	assertSame(null, launchAndGetPrompt());
  }

  @Test
  public void rateOpensStorePageAndStopsAsking() throws Exception {
	firstLaunchThreeDaysAgo();
	// The time is already moved back, so only the count matters: launches 1 to 6 stay quiet and
	// launch 7 prompts.
	for (int i = 1; i <= 6; i++) assertSame(null, launchAndGetPrompt());
	answer(launchAndGetPrompt(), DialogInterface.BUTTON_POSITIVE);
	assertEquals("market://details?id=com.valvira.tebakgambartersembunyi",
		shadowOf(app).getNextStartedActivity().getDataString());
	assertSame(null, launchAndGetPrompt());
  }
}
