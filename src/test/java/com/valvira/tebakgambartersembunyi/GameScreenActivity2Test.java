/*
 * Plays the picture puzzle screen the way a player reaches it: by tapping a row of the category
 * list, with progress seeded in DataManager first. It covers the board and letters at the start,
 * scoring for right, wrong and blank answers, completing and replaying a category, and moving
 * between unsolved puzzles. It also covers the get-keys and use-keys panels, sharing with and
 * without the storage permission, and the interstitial on back. Panels that appear later are
 * reached by idling the main looper for a set time.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvira.tebakgambartersembunyi.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameScreenActivity2Test {
  private Application app;

  @Before
  public void setUp() {
	app = RuntimeEnvironment.getApplication();
  }

  /** Opens the category list and taps the row of the level, as the player does. */
  private GameScreenActivity2 play(int level) {
	GameCategoryActivity list = Robolectric.buildActivity(GameCategoryActivity.class).setup().get();
	// Rows are 0-based and levels 1-based, so level n is row n - 1. A locked row starts nothing,
	// and the next line would then get null.
	shadowOf((ListView) list.findViewById(R.id.levelList)).performItemClick(level - 1);
	Intent intent = shadowOf(list).getNextStartedActivity();
	return Robolectric.buildActivity(GameScreenActivity2.class, intent).setup().get();
  }

  /** Marks every key of level 7 (Bangunan, 12 puzzles) solved but those given, and unlocks it. */
  private DataManager bangunanLeaving(int... unsolved) {
	// Completing category 6 unlocks category 7, so play(7) reaches the game.
	new DataManager(app, 6).completeLevel(6);
	DataManager data = new DataManager(app, 7);
	// The labelled continue skips saving any key listed in unsolved. For example, unsolved 11 and
	// 12 saves keys 1 to 10 and leaves two puzzles to play.
	keys:
	for (int key = 1; key <= 12; key++) {
	  for (int u : unsolved) if (u == key) continue keys;
	  data.saveUnlockSubLevel(key);
	}
	return data;
  }

  private static void idle(int millis) {
	// Moves the main looper's clock forward by millis and runs any work posted within that time.
	ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }

  private static String text(Activity a, int id) {
	return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static void answer(Activity a, String text) {
	// Writing opens the footer that holds the text field and the check button, so it has to come
	// first.
	a.findViewById(R.id.writeBtn).performClick();
	((EditText) a.findViewById(R.id.answerText)).setText(text);
	a.findViewById(R.id.cekBtn).performClick();
  }

  private static int openCells(Activity a) {
	TableLayout table = a.findViewById(R.id.gsTable);
	int open = 0;
	for (int r = 0; r < table.getChildCount(); r++) {
	  TableRow row = (TableRow) table.getChildAt(r);
	  for (int c = 0; c < row.getChildCount(); c++) {
		// TableCell reports its own open state, so the count does not depend on drawables.
		if (((TableCell) row.getChildAt(c)).isOpened()) open++;
	  }
	}
	return open;
  }

  private static int shownLetters(Activity a) {
	GridAdapter letters = (GridAdapter) ((GridView) a.findViewById(R.id.gridText)).getAdapter();
	// Counts the revealed letters across the whole grid with RulesTest's helpers.
	return RulesTest.shown(RulesTest.letters(letters), 0, letters.getCount());
  }

  @Test
  public void puzzleShowsPictureUnderBoardWithSomeLetters() {
	GameScreenActivity2 game = play(1);
	assertEquals("Sayuran", text(game, R.id.title));
	assertEquals("0/50", text(game, R.id.achievement));
	assertEquals("0", text(game, R.id.score));
	assertNotNull(game.findViewById(R.id.imageView).getBackground());
	TableLayout table = game.findViewById(R.id.gsTable);
	// 6 rows of 6 cells make a 36-cell board, and a fresh puzzle starts with 7 of them open.
	assertEquals(6, table.getChildCount());
	assertEquals(6, ((TableRow) table.getChildAt(5)).getChildCount());
	assertEquals(7, openCells(game));
	ViewGroup top = game.findViewById(R.id.topAds);
	ViewGroup banner = top.getChildCount() > 0 ? top : (ViewGroup) game.findViewById(R.id.bottomAds);
	assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

	// The last category has its own pictures too.
	new DataManager(app, 10).completeLevel(10);
	GameScreenActivity2 last = play(11);
	assertEquals("Barang Elektronik", text(last, R.id.title));
	assertNotNull(last.findViewById(R.id.imageView).getBackground());
  }

  @Test
  public void answersScoreRightWrongAndIgnoreBlank() {
	// Only key 12 is left, so the screen opens on that puzzle.
	DataManager data = bangunanLeaving(12);
	GameScreenActivity2 game = play(7);
	game.findViewById(R.id.writeBtn).performClick();
	assertEquals(View.VISIBLE, game.findViewById(R.id.footer).getVisibility());

	// A blank answer is not counted as wrong, so the score stays 0.
	answer(game, "   ");
	assertEquals(0, data.getGameScore());

	answer(game, "Monas");
	// A wrong answer costs 5 points and can push the score below zero.
	assertEquals(-5, data.getGameScore());
	assertEquals("-5", text(game, R.id.score));
	// The panel is checked only after 100 ms of looper time have run.
	idle(100);
	assertEquals("SALAH !", text(game, R.id.messageTitle));
	assertEquals(View.VISIBLE, game.findViewById(R.id.screenMessage).getVisibility());

	answer(game, "jembatan");
	// Going from -5 to 20 is a gain of 25. A lowercase answer is accepted here, while the next
	// test uses a capital letter.
	assertEquals(20, data.getGameScore());
	assertEquals("20", text(game, R.id.score));
	assertEquals(1, data.getAchievement(7));
	assertEquals("1/12", text(game, R.id.achievement));
	assertTrue(data.getUnlockSubLevel(7).contains("|12|"));
	// Solving uncovers all 6 × 6 = 36 cells and all 8 letters, and disables the check button.
	assertEquals(36, openCells(game));
	assertEquals(8, shownLetters(game));
	assertFalse(game.findViewById(R.id.cekBtn).isEnabled());
  }

  @Test
  public void lastRightAnswerCompletesCategory() {
	DataManager data = bangunanLeaving(12);
	// Eleven achievements plus this answer make 12 of 12, the whole category.
	for (int i = 0; i < 11; i++) data.addAchievement(7);
	GameScreenActivity2 game = play(7);
	answer(game, "Jembatan");
	// 225 = 25 for the answer plus the 200 completion bonus. The 5 keys are the key bonus.
	assertEquals(225, data.getGameScore());
	assertEquals(5, data.getClueKey());
	assertTrue(data.isCompleteLevel(7));
	assertTrue(data.isUnlockCategory(8, data.getUnlockLevel()));
	// getRandomQuestionKey(7) again holds all 12 puzzles.
	assertEquals(12, data.getRandomQuestionKey(7).size());
	// The congratulation panel is checked after 1000 ms of looper time.
	idle(1000);
	assertEquals(View.VISIBLE, game.findViewById(R.id.congrateDialog).getVisibility());
	assertEquals("+200", text(game, R.id.coinBonus));
	assertEquals("+5", text(game, R.id.keyBonus));
	game.findViewById(R.id.congrateOkButton).performClick();
	assertTrue(game.isFinishing());

	// Playing a completed category again scores nothing.
	for (int key = 1; key <= 11; key++) data.saveUnlockSubLevel(key);
	GameScreenActivity2 again = play(7);
	answer(again, "Jembatan");
	idle(100);
	// The message reports 0 points, and the score stays at 225.
	assertEquals("0", text(again, R.id.messageText));
	assertEquals(225, data.getGameScore());
  }

  @Test
  public void nextMovesToTheOtherUnsolvedKeyAndWrapsThenSaysLast() {
	bangunanLeaving(11, 12);
	GameScreenActivity2 game = play(7);
	GridView grid = game.findViewById(R.id.gridText);
	// With keys 11 and 12 unsolved, the grid size is the current puzzle's letter count. The two
	// counts add up to 14, so the first next shows the other puzzle and the second wraps back.
	int first = grid.getAdapter().getCount();
	game.findViewById(R.id.reshuffleBtn).performClick();
	assertEquals(14 - first, grid.getAdapter().getCount());
	game.findViewById(R.id.reshuffleBtn).performClick();
	assertEquals(first, grid.getAdapter().getCount());

	// Preferences persist between the two games, so this call with only 12 also marks key 11
	// solved.
	bangunanLeaving(12);
	GameScreenActivity2 last = play(7);
	last.findViewById(R.id.reshuffleBtn).performClick();
	idle(100);
	assertEquals("Ini Puzzle terakhir!", text(last, R.id.messageText));
	// With one unsolved puzzle left, next keeps the 8-letter puzzle and shows the last-puzzle
	// message.
	assertEquals(8, ((GridView) last.findViewById(R.id.gridText)).getAdapter().getCount());
  }

  @Test
  public void noKeysOpensGetKeysDialogToBuyOrWatchForKeys() {
	DataManager data = new DataManager(app, 1);
	// With 400 points and no keys, tapping the key button opens the get-keys panel instead of the
	// use-keys one.
	data.addGameScore(400);
	GameScreenActivity2 game = play(1);
	game.findViewById(R.id.showClueBtn).performClick();
	idle(100);
	assertEquals(View.VISIBLE, game.findViewById(R.id.getKeyMessage).getVisibility());
	assertEquals("+10 (300 Poin)", text(game, R.id.exchangePointBtn));
	game.findViewById(R.id.exchangePointBtn).performClick();
	assertEquals(10, data.getClueKey());
	// The exchange gives 10 keys for 300 points, leaving 100.
	assertEquals(100, data.getGameScore());
	assertEquals("100", text(game, R.id.score));
	assertEquals(View.GONE, game.findViewById(R.id.getKeyMessage).getVisibility());

	data.useClueKey(10);
	data.subGameScore(5);
	game.findViewById(R.id.showClueBtn).performClick();
	// At 95 points the offer drops to 3 keys for 90, so both offers price a key at 30 points.
	assertEquals("+3 (90 Poin)", text(game, R.id.exchangePointBtn));
	assertEquals(View.VISIBLE, game.findViewById(R.id.watchVideoBtn).getVisibility());
	// One click on the video button grants 5 keys with no further step.
	game.findViewById(R.id.watchVideoBtn).performClick();
	assertEquals(5, data.getClueKey());
	// The key button shows the key count. The next test shows it reads "+" at zero.
	assertEquals("5", text(game, R.id.showClueBtn));
	game.findViewById(R.id.cancelGetKeyBtn).performClick();
	assertEquals(View.GONE, game.findViewById(R.id.getKeyMessage).getVisibility());
  }

  @Test
  public void keysOpenCellsOrShowALetterEachPaidInKeys() {
	bangunanLeaving(12);
	DataManager data = new DataManager(app, 7);
	// 4 keys are enough for the option that opens three cells.
	data.addClueKey(4);
	GameScreenActivity2 game = play(7);
	assertEquals("4", text(game, R.id.showClueBtn));
	game.findViewById(R.id.showClueBtn).performClick();
	idle(100);
	assertEquals(View.VISIBLE, game.findViewById(R.id.useKeyDialog).getVisibility());
	// openBoxtBtn3 costs 3 keys and opens 3 cells, taking the count from 7 to 10, and the 600 ms
	// idle lets the opening finish.
	game.findViewById(R.id.openBoxtBtn3).performClick();
	idle(600);
	assertEquals(10, openCells(game));
	assertEquals(1, data.getClueKey());
	assertEquals(View.GONE, game.findViewById(R.id.useKeyDialog).getVisibility());

	game.findViewById(R.id.showClueBtn).performClick();
	// With 1 key left, the 2-key and 3-key options are hidden.
	assertEquals(View.GONE, game.findViewById(R.id.openBoxtBtn2).getVisibility());
	assertEquals(View.GONE, game.findViewById(R.id.openBoxtBtn3).getVisibility());
	game.findViewById(R.id.showCharBtn).performClick();
	assertEquals(0, data.getClueKey());
	assertEquals("+", text(game, R.id.showClueBtn));
	// The letter option used the last key, so the button shows "+" and two letters are shown.
	assertEquals(2, shownLetters(game));
  }

  private Intent sharePuzzle(boolean granted) {
	GameScreenActivity2 game = play(1);
	game.findViewById(R.id.shareGameBtn).performClick();
	// In Robolectric the permission request appears as an activity started for result, carrying
	// the requested names.
	Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
	assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
		request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
	// Returns the answer through the permission result extras, as the system dialog would.
	shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent()
		.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
		.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{
			granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
	Intent chooser = shadowOf(game).getNextStartedActivity();
	assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void sharePuzzleSendsScreenshotWhenAllowedElseLink() {
	Intent image = sharePuzzle(true);
	assertEquals("image/*", image.getType());
	// When permission is granted, the screenshot is saved in the media store, so its URI starts
	// with the external images URI.
	assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString()
		.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
	Intent link = sharePuzzle(false);
	// When permission is denied, only the text with the link is sent.
	assertEquals("text/plain", link.getType());
	assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valvira.tebakgambartersembunyi"));
  }

  @Test
  public void backShowsLoadedInterstitialThenFinishes() {
	GameScreenActivity2 game = play(1);
	// Counting the earlier log lines first means only the load after back is measured.
	int loads = ShadowLog.getLogsForTag("Interstitial Ad").size();
	game.onBackPressed();
	assertTrue(game.isFinishing());
	// Closing the shown interstitial requests the next one.
	assertEquals(loads + 1, ShadowLog.getLogsForTag("Interstitial Ad").size());
  }
}
