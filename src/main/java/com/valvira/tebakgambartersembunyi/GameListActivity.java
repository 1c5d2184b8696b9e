/*
 * Fills a list from GameListButtonAdapter. A tap on a row plays the click sound and opens the
 * store page of that row's game.
 */
package com.valvira.tebakgambartersembunyi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the other games; a tap opens that game's store page.
 */
public class GameListActivity extends FullScreenActivity {
  private GameListButtonAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_game_list);

	adapter = new GameListButtonAdapter(this);
	ListView listView = findViewById(R.id.gameList);
	listView.setAdapter(adapter);

	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		SoundManager.getInstance().playSound(SoundManager.CLICK);
		// The tapped position indexes the adapter's packageName array directly, so the array order
		// must match the row order.
		Intent intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=" + adapter.packageName[pos]));
		startActivity(intent);
	  }
	});
  }
}
