/*
 * Starts the app through its launcher entry and tests each menu button: share, rate, other games,
 * play, reset with its confirmation, the double-back exit, and sound loading. AppRaterTest also
 * uses the static launch helper, so it prepares everything the first screen needs. Robolectric
 * gives each test fresh preferences, so one launch leaves launch_count at 1.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.valvira.tebakgambartersembunyi.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameMenuActivityTest {
  private Application app;

  @Before
  public void setUp() {
	app = RuntimeEnvironment.getApplication();
  }

  /** Starts the app as a launcher does: the manifest's launcher entry, then that activity. */
  @SuppressWarnings("unchecked")
  static Activity launch(Application app) throws Exception {
	// A phone has an ANDROID_ID; Robolectric's device gets one here.
	Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	// Taking the class from the manifest's launcher entry keeps the test on whatever activity is
	// declared there, instead of naming GameMenuActivity.
	Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	Class<? extends Activity> cls =
		(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
	// setup runs create, start, post-create, resume and visible, so onCreate effects such as
	// AppRater counting have already happened when this returns.
	return Robolectric.buildActivity(cls, launch).setup().get();
  }

  private Intent clickAndGetStarted(Activity activity, int id) {
	activity.findViewById(id).performClick();
	// Returns the next intent the shadow recorded, or null when the click started nothing.
	return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void launcherOpensMenuWithItsButtonsAndBanner() throws Exception {
	Activity activity = launch(app);
	assertTrue(activity instanceof GameMenuActivity);
	assertFalse(activity.isFinishing());
	for (int id : new int[]{R.id.playBtn, R.id.resetBtn, R.id.shareBtn, R.id.rateItBtn, R.id.gamesBtn}) {
	  assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
	}
	android.view.ViewGroup banner = activity.findViewById(R.id.bottomAd);
	assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
	// The device id is logged as its upper-case MD5.
	assertEquals("CF95DC53F383F9A836FD749F3EF439CD",
		ShadowLog.getLogsForTag("device id=").get(0).msg);
	// AppRater counted exactly this one launch.
	assertEquals(1, app.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
  }

  @Test
  public void shareSendsStoreLinkThroughChooser() throws Exception {
	Intent chooser = clickAndGetStarted(launch(app), R.id.shareBtn);
	assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	// The chooser carries the actual send intent under EXTRA_INTENT.
	Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	assertEquals(Intent.ACTION_SEND, send.getAction());
	assertEquals("text/plain", send.getType());
	assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
		"https://play.google.com/store/apps/details?id=com.valvira.tebakgambartersembunyi"));
  }

  @Test
  public void rateOpensStorePage() throws Exception {
	Intent intent = clickAndGetStarted(launch(app), R.id.rateItBtn);
	assertEquals(Intent.ACTION_VIEW, intent.getAction());
	assertEquals("market://details?id=com.valvira.tebakgambartersembunyi", intent.getDataString());
  }

  @Test
  public void otherGamesListsThreeGamesAndOpensTheTappedOnesPage() throws Exception {
	Intent intent = clickAndGetStarted(launch(app), R.id.gamesBtn);
	assertEquals(GameListActivity.class.getName(), intent.getComponent().getClassName());
	// Robolectric only records started activities and does not run them, so the captured intent is
	// used to build the list screen by hand.
	GameListActivity list = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
	ListView listView = list.findViewById(R.id.gameList);
	assertEquals(3, listView.getAdapter().getCount());
	// Row 1 is the second of the three games. The tap on row 2 must open the third game's package.
	android.widget.TextView title = listView.getChildAt(1).findViewById(R.id.title);
	assertEquals("Cari Kata Indonesia", title.getText().toString());
	shadowOf(listView).performItemClick(2);
	assertEquals("market://details?id=com.valvira.tebakgambarapasaja",
		shadowOf(list).getNextStartedActivity().getDataString());
  }

  @Test
  public void playOpensCategories() throws Exception {
	Intent intent = clickAndGetStarted(launch(app), R.id.playBtn);
	assertEquals(GameCategoryActivity.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void resetAsksAndOnlyYesWipesProgress() throws Exception {
	Activity activity = launch(app);
	// Seeds one value of each kind in category 1, so each one can be checked after the wipe.
	DataManager data = new DataManager(app, 1);
	data.addGameScore(100);
	data.addClueKey(3);
	data.addAchievement(1);
	data.saveUnlockSubLevel(4);
	data.completeLevel(1);

	activity.findViewById(R.id.resetBtn).performClick();
	((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	// Idling runs the dialog's queued work, so the answer has fully taken effect before the check.
	shadowOf(activity.getMainLooper()).idle();
	assertEquals(100, data.getGameScore());

	activity.findViewById(R.id.resetBtn).performClick();
	((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	shadowOf(activity.getMainLooper()).idle();
	assertEquals(0, data.getGameScore());
	assertEquals(0, data.getClueKey());
	assertEquals(0, data.getAchievement(1));
	// The unlock list falls back to its default, holding only category 1, and category 1's
	// question list is back to its full 50.
	assertEquals("|1|", data.getUnlockLevel());
	assertFalse(data.isCompleteLevel(1));
	assertEquals(50, data.getRandomQuestionKey(1).size());
	assertEquals("Game berhasil direset!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backTwiceExitsFirstPressOnlyWarns() throws Exception {
	Activity activity = launch(app);
	activity.onBackPressed();
	assertFalse(activity.isFinishing());
	assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
	activity.onBackPressed();
	assertTrue(activity.isFinishing());
  }

  @Test
  public void soundsAreLoadedFromRawResources() throws Exception {
	launch(app);
	assertNotNull(SoundManager.getInstance());
	for (int raw : new int[]{R.raw.click, R.raw.clink, R.raw.congrat, R.raw.pciew, R.raw.switch_sound,
		R.raw.triling, R.raw.truruling, R.raw.word_found, R.raw.plok, R.raw.zip}) {
	  // Each raw file must not be empty: read returns -1 only at the end of the stream.
	  assertTrue(app.getResources().openRawResource(raw).read() >= 0);
	}
	// The pool is a private field of SoundManager, so it is read by reflection, and the test
	// relies on the field name soundPool.
	ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool"));
	// Fires the pool's load-complete callback for click before any sound is played.
	pool.notifyResourceLoaded(R.raw.click, true);
	// Each constant must lead to its own raw file, as the shadow pool records each play.
	SoundManager.getInstance().playSound(SoundManager.TRILING);
	assertTrue(pool.wasResourcePlayed(R.raw.triling));
	SoundManager.getInstance().playSound(SoundManager.TRURULING);
	assertTrue(pool.wasResourcePlayed(R.raw.truruling));
  }
}
