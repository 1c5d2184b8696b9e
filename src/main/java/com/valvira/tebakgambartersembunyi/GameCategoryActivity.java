/*
 * Category selection screen: a ListView backed by CategoryButtonListAdapter lists categories, and
 * tapping an unlocked one opens GameScreenActivity2 with its level number and Category. A banner
 * ad goes at the top or bottom at random, and an interstitial is preloaded for the back button.
 * onRestart pushes fresh unlock data into the adapter, so progress made in a game shows on return.
 */
package com.valvira.tebakgambartersembunyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.valvira.tebakgambartersembunyi.ads.ActionAds;
import com.valvira.tebakgambartersembunyi.ads.AdsManager;
import com.valvira.tebakgambartersembunyi.data.DataManager;

import java.util.Random;

public class GameCategoryActivity extends FullScreenActivity {
    private CategoryButtonListAdapter adapter;
    private DataManager data;
    private AdsManager adm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_category);
	SoundManager.createInstance(this);
	
	adm = new AdsManager(this);
	adm.prepareInterstitialAd();
	data = new DataManager(this);
	
	ListView listView = findViewById(R.id.levelList);
	
	adapter = new CategoryButtonListAdapter(this, data);
	listView.setAdapter(adapter);
	listView.setDivider(null);
	
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int pos,
		long id) {
	    Category category = (Category) adapter.getItem(pos);
	    // Unlock data is reread on each tap rather than taken from the adapter, so the check uses
	    // current progress; taps on locked rows do nothing.
	    String categoryData = data.getUnlockLevel();
        if (data.isUnlockCategory(pos+1, categoryData)) {
          SoundManager.getInstance().playSound(SoundManager.CLICK);
          Intent intent = new Intent(GameCategoryActivity.this, GameScreenActivity2.class);
          // Level numbers are 1-based: row 0 starts level 1.
          intent.putExtra("gameLevel", pos+1);
          intent.putExtra("category", category);
      	  startActivity(intent);
        } 
	  }
	});
	
	displayRandomPositionAds();
  }

  private void displayRandomPositionAds(){
	Random r = new Random();
	// nextInt(10)+1 yields 1..10; the five even values pick the top banner and the five odd ones
	// the bottom, so each is about equally likely.
	int i = r.nextInt(10) + 1;
	if(i % 2 == 0){
	  displayTopAds();
	}
	else{
	  displayBottomAds();
	}
  }
  
  private void displayBottomAds(){
	AdView adView = new AdView(this);
	LinearLayout lin = findViewById(R.id.bottomListAds);
	lin.addView(adView);
	adm.displayAdView(adView, AdsManager.BOTTOM_BANNER);
  }
  
  private void displayTopAds(){
	AdView adView = new AdView(this);
	LinearLayout lin = findViewById(R.id.topListAds);
	lin.addView(adView);
	adm.displayAdView(adView, AdsManager.TOP_BANNER);
  }
  
  @Override
  public void onRestart(){
	super.onRestart();
	String unlockCategory = data.getUnlockLevel();
	adapter.reload(unlockCategory);
  }
  
  @Override
  public void onBackPressed(){
	if(adm.getInterstitialAd().isLoaded()){
	  // Finishing waits for onAdClosed so the interstitial is shown before the screen closes; if
	  // no ad is loaded, back behaves normally.
	  adm.displayInterstitialAd(new ActionAds(){
		@Override
		public void onAdClosed(){
		 GameCategoryActivity.super.finish();
		}
	  });
	}
	else{
      super.onBackPressed();
	}
  }
	
}
