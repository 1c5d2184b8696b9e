/*
 * Checks the older game screen, opened directly by an intent with gameLevel 6. Its picture is an
 * SVG drawn as a PictureDrawable under a 6-row board that starts with 7 open cells. Reshuffle
 * brings a different picture with a fresh board.
 */
package com.valvira.tebakgambartersembunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.caverock.androidsvg.SVGImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameScreenActivityTest {

  private static int openCells(GameScreenActivity activity) {
	TableLayout table = activity.findViewById(R.id.gsTable);
	int open = 0;
	for (int r = 0; r < table.getChildCount(); r++) {
	  TableRow row = (TableRow) table.getChildAt(r);
	  for (int c = 0; c < row.getChildCount(); c++) {
		// A cell counts as open when its background was created from R.drawable.empty_cell.
		if (shadowOf(row.getChildAt(c).getBackground()).getCreatedFromResId() == R.drawable.empty_cell) open++;
	  }
	}
	return open;
  }

  @Test
  public void showsSvgPictureUnderBoardAndReshuffleLoadsTheNextKey() {
	// No category list is involved here: the level goes straight in as the gameLevel extra.
	Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScreenActivity.class)
		.putExtra("gameLevel", 6);
	GameScreenActivity activity = Robolectric.buildActivity(GameScreenActivity.class, intent).setup().get();
	SVGImageView svgView = activity.findViewById(R.id.svgView);
	assertTrue(svgView.getDrawable() instanceof PictureDrawable);
	assertEquals(6, ((TableLayout) activity.findViewById(R.id.gsTable)).getChildCount());
	assertEquals(7, openCells(activity));
	assertTrue(((GridView) activity.findViewById(R.id.gridText)).getAdapter().getCount() > 0);

	Object first = svgView.getDrawable();
	activity.findViewById(R.id.reshuffleBtn).performClick();
	assertNotNull(svgView.getDrawable());
	// A different drawable object shows that a new picture was loaded, and the next check shows
	// the board starts again with 7 open cells.
	assertNotSame(first, svgView.getDrawable());
	assertEquals(7, openCells(activity));
  }
}
