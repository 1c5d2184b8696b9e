/*
 * Robolectric tests pin the game's rules on the test Application. They cover which question keys
 * DataManager offers and which categories it unlocks after solving or completing, GridAdapter's
 * letter reveals counted per word, and AdsManager hiding and reshowing a banner.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valvira.tebakgambartersembunyi.ads.AdsManager;
import com.valvira.tebakgambartersembunyi.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void solvedKeysAreLeftOutAndOneDoesNotMatchEleven() {
	DataManager data = new DataManager(app, 1);
	data.saveUnlockSubLevel(11);
	data.saveUnlockSubLevel(50);
	// With 11 and 50 solved, 48 keys remain, and key 1 staying in shows that saving 11 does not
	// also mark 1.
	ArrayList<Integer> keys = data.getRandomQuestionKey(1);
	assertEquals(48, keys.size());
	assertTrue(keys.contains(1));
	assertFalse(keys.contains(11));
	assertFalse(keys.contains(50));
	// Solved keys are kept per category.
	assertEquals(35, new DataManager(app, 2).getRandomQuestionKey(2).size());
  }

  @Test
  public void completingUnlocksTheNextCategoryAndOffersEveryKeyAgain() {
	DataManager data = new DataManager(app, 10);
	data.saveUnlockSubLevel(3);
	assertFalse(data.isUnlockCategory(11, data.getUnlockLevel()));
	data.completeLevel(10);
	assertTrue(data.isUnlockCategory(11, data.getUnlockLevel()));
	assertTrue(data.isUnlockCategory(1, data.getUnlockLevel()));
	assertTrue(data.isCompleteLevel(10));
	assertFalse(data.isCompleteLevel(1));
	assertFalse(data.isCompleteLevel(0));
	// After completion, category 10 offers 40 keys even though key 3 was saved as solved.
	assertEquals(40, data.getRandomQuestionKey(10).size());
  }

  /** The letter grid's texts once the revealed letters have appeared. */
  static String[] letters(GridAdapter adapter) {
	TextView[] views = new TextView[adapter.getCount()];
	for (int i = 0; i < views.length; i++) views[i] = (TextView) adapter.getView(i, null, null);
	// Runs the main-looper tasks due within 500 ms, so letters the adapter reveals later have
	// appeared before the texts are read.
	ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	String[] texts = new String[views.length];
	for (int i = 0; i < views.length; i++) texts[i] = views[i].getText().toString();
	return texts;
  }

  static int shown(String[] texts, int from, int to) {
	int shown = 0;
	// Counts the non-empty cells from index from up to, but not including, to; spaces and hidden
	// letters both read as empty.
	for (int i = from; i < to; i++) if (!texts[i].isEmpty()) shown++;
	return shown;
  }

  @Test
  public void lettersOpenOnePerWordKeepTwoHiddenAndSkipSpaces() {
	GridAdapter adapter = new GridAdapter(app, "ab cde fghij");
	String[] texts = letters(adapter);
	// The cells are ab at 0-1, spaces at 2 and 6, cde at 3-5 and fghij at 7-11; the two-letter
	// word shows none, so two letters per word stay hidden.
	assertEquals(0, shown(texts, 0, 2));
	assertEquals(1, shown(texts, 3, 6));
	assertEquals(1, shown(texts, 7, 12));
	assertEquals("", texts[2]);
	assertNull(((View) adapter.getView(6, null, null)).getBackground());

	for (int i = 0; i < 3; i++) adapter.showRandomNextChar();
	texts = letters(adapter);
	assertEquals(1, shown(texts, 3, 6));
	// Only two of the three reveals take effect: cde already shows 3-2=1, and fghij rises to
	// 5-2=3, which leaves nothing more to open.
	assertEquals(3, shown(texts, 7, 12));

	adapter.setString("tomat");
	assertEquals(1, shown(letters(adapter), 0, 5));
	adapter.showAllCharacter();
	// The grid shows letters in upper case, so tomat reads back as TOMAT.
	assertEquals("TOMAT", String.join("", letters(adapter)));
  }

  @Test
  public void failedBannerLoadHidesTheBanner() {
	AdsManager adm = new AdsManager(app);
	AdView adView = new AdView(app);
	adm.displayAdView(adView, AdsManager.BOTTOM_BANNER);
	assertEquals(View.VISIBLE, adView.getVisibility());
	adm.onAdFailedToLoad(3);
	assertEquals(View.GONE, adView.getVisibility());
	// Reshowing acts on the same view, so the manager keeps the view passed to displayAdView.
	adm.reDisplayAdView();
	assertEquals(View.VISIBLE, adView.getVisibility());
  }
}
