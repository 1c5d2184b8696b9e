/*
 * Checks the category list: how it draws progress and lock icons from DataManager, and that only
 * unlocked rows start the game screen with the gameLevel and Category extras. It also checks that
 * coming back from the game redraws the locks, and that back finishes the list while loading an
 * interstitial.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvira.tebakgambartersembunyi.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameCategoryActivityTest {

  /**
   * Identifies the icon by the resource it was created from, which Robolectric's drawable shadow
   * records.
   */
  private static int icon(ListView list, int pos) {
	ImageView icon = list.getChildAt(pos).findViewById(R.id.icon);
	return shadowOf(icon.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void onlyUnlockedCategoriesStartAndReturningRefreshesLocks() {
	// One achievement in category 1 gives the "1 / 50" count. Row 0 shows the check while row 1 is
	// still locked.
	new DataManager(RuntimeEnvironment.getApplication(), 1).addAchievement(1);
	ActivityController<GameCategoryActivity> controller =
		Robolectric.buildActivity(GameCategoryActivity.class).setup();
	GameCategoryActivity activity = controller.get();
	ListView list = activity.findViewById(R.id.levelList);
	assertEquals(11, list.getAdapter().getCount());
	assertEquals("Sayuran", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
	assertEquals("1 / 50", ((TextView) list.getChildAt(0).findViewById(R.id.subTitle)).getText().toString());
	assertEquals(R.mipmap.check, icon(list, 0));
	assertEquals(R.mipmap.lock, icon(list, 1));
	// Rows beyond the laid-out children are built through the adapter. "0 / 16" gives the last
	// category's size.
	View electronics = list.getAdapter().getView(10, null, list);
	assertEquals("0 / 16", ((TextView) electronics.findViewById(R.id.subTitle)).getText().toString());

	// The tap on the locked row must start nothing.
	shadowOf(list).performItemClick(1);
	assertNull(shadowOf(activity).getNextStartedActivity());

	shadowOf(list).performItemClick(0);
	Intent intent = shadowOf(activity).getNextStartedActivity();
	assertEquals(GameScreenActivity2.class.getName(), intent.getComponent().getClassName());
	assertEquals(1, intent.getIntExtra("gameLevel", 0));
	Category category = (Category) intent.getSerializableExtra("category");
	assertEquals(1, category.getLevel());
	assertEquals("Sayuran", category.getName());

	// The game completes category 1 while the list waits behind it.
	controller.pause().stop();
	// Completing level 1 while the list is stopped must unlock row 1 once resume refreshes it.
	// populateItems lays out the rows again so getChildAt sees the new views.
	new DataManager(activity, 1).completeLevel(1);
	controller.restart().start().resume();
	shadowOf(list).populateItems();
	assertEquals(R.mipmap.check, icon(list, 1));
	shadowOf(list).performItemClick(1);
	assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("gameLevel", 0));
  }

  @Test
  public void backShowsBannerThenInterstitialThenFinishes() {
	GameCategoryActivity activity = Robolectric.buildActivity(GameCategoryActivity.class).setup().get();
	android.view.ViewGroup top = activity.findViewById(R.id.topListAds);
	// The banner may sit in either the top or the bottom container, so the test takes whichever
	// one got a child.
	android.view.ViewGroup banner = top.getChildCount() > 0 ? top : activity.findViewById(R.id.bottomListAds);
	assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
	int loads = ShadowLog.getLogsForTag("Interstitial Ad").size();
	activity.onBackPressed();
	assertTrue(activity.isFinishing());
	// One more "Interstitial Ad" log line after back shows that another load was requested.
	assertEquals(loads + 1, ShadowLog.getLogsForTag("Interstitial Ad").size());
  }
}
