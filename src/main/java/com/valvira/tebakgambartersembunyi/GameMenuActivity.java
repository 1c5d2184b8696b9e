/*
 * Main menu: buttons open the category screen, the game list or the store page, start a share
 * action, or show a confirm dialog that resets saved progress through GameSettings. On creation it
 * checks the running package name, logs an MD5 hash of the device's ANDROID_ID, sets up sound, a
 * bottom banner and an interstitial, and notifies AppRater of a launch. Back must be pressed twice
 * within four seconds to exit, and that exit path releases the shared SoundManager.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tebakgambartersembunyi.ads.AdsManager;
import com.valvira.tebakgambartersembunyi.data.GameSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameMenuActivity extends FullScreenActivity implements View.OnClickListener {
	private AdsManager adm;
	private ShareManager shareManager;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Toast toast;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackPressTime = 0;
    private int counter = 0;
    private Bitmap image;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Runs before the layout is set; finish() only schedules closing, so the rest of onCreate
	// still runs even when the name differs.
	protectPackage();
	setContentView(R.layout.activity_menu);
	mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	shareManager = new ShareManager(this);
    
	String android_id = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID); 
	// md5 returns 32 lowercase hex digits, so uppercasing gives a 32-character uppercase id, or an
	// empty string if MD5 is unavailable.
	String deviceId = md5(android_id).toUpperCase();
	Log.i("device id=",deviceId);
	
	SoundManager.createInstance(this);
	
    adm = new AdsManager(this);
	adm.prepareInterstitialAd();
	displayBottomAds();
	Button playBtn = findViewById(R.id.playBtn);
	playBtn.setOnClickListener(this);
	 
	Button resetBtn = findViewById(R.id.resetBtn);
	resetBtn.setOnClickListener(this);
	
	Button shareBtn = findViewById(R.id.shareBtn);
	shareBtn.setOnClickListener(this);
	
	Button rateItBtn = findViewById(R.id.rateItBtn);
	rateItBtn.setOnClickListener(this);
	
	Button gameListBtn = findViewById(R.id.gamesBtn);
	gameListBtn.setOnClickListener(this);
	
	AppRater.appLaunched(this);
	
  }

  @Override
  public void onClick(View v) {
	switch (v.getId()) {
	case R.id.shareBtn:
	  shareManager.shareLink();
	  break;
	case R.id.rateItBtn:
	  SoundManager.getInstance().playSound(SoundManager.CLICK);
	  Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
		.parse("market://details?id=com.valvira.tebakgambartersembunyi"));
	  startActivity(intent2);
	  break;
	case R.id.gamesBtn:
		SoundManager.getInstance().playSound(SoundManager.CLICK);
		Intent gameListIntent = new Intent(this, GameListActivity.class);
		startActivity(gameListIntent);
		break;
	case R.id.playBtn:
		SoundManager.getInstance().playSound(SoundManager.CLICK);
		Intent intent = new Intent(this, GameCategoryActivity.class);
		startActivity(intent);
		break;
	case R.id.resetBtn:
		SoundManager.getInstance().playSound(SoundManager.CLICK);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Reset Game!");
		alert.setMessage("Reset game akan menyebabkan semua data perolehan point, level akan terhapus, lanjutkan ?");
		
		alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			SoundManager.getInstance().playSound(SoundManager.CLICK);
			// Reset only runs on the "Ya" choice; "Tidak" just dismisses the dialog.
			GameSettings.resetGame(GameMenuActivity.this);
			Toast.makeText(GameMenuActivity.this, "Game berhasil direset!",
				Toast.LENGTH_LONG).show();
			dialog.dismiss();
		  }
		});
		alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
		  }
		});
		alert.show();
		break;
	  }
	}

	public String md5(String s) {
	    String returnValue = "";
	    
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = MessageDigest
	                .getInstance("MD5");
	        // getBytes uses the platform default charset, so the hash depends on how the string
	        // encodes in that charset.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++) {
	            // Masking with 0xFF turns the signed byte into 0..255 before hex conversion: byte
	            // -1 becomes 255, "ff", and byte 10 becomes "a", padded below to "0a" so each byte
	            // gives two digits.
	            String hex = Integer.toHexString(0xFF & messageDigest[i]);
	            if (hex.length() == 1)
	                hexString.append('0');
	            hexString.append(hex);
	        }

	        returnValue = hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return returnValue;
	}
	
	private void displayBottomAds(){
	  AdView adView = new AdView(this);
	  LinearLayout lin = findViewById(R.id.bottomAd);
	  lin.addView(adView);
	  adm.displayAdView(adView, AdsManager.BOTTOM_BANNER);
	}
	
	private void protectPackage(){
	  String PCK_NM = "com.valvira.tebakgambartersembunyi";
	  String packageName = getPackageName();
      if(!packageName.equalsIgnoreCase(PCK_NM)){
    	finish();
      }
	}
	
	@Override
	public void onBackPressed(){
	  // Example: a first press at 10000 ms shows the toast; a second at 12000 ms is within 4000 ms
	  // and exits, while one at 15000 ms shows the toast again and restarts the window.
	  if(lastBackPressTime < System.currentTimeMillis() - 4000){
		toast = Toast.makeText(this, "Tekan sekali lagi untuk keluar",
			Toast.LENGTH_LONG);
		toast.show();
		lastBackPressTime = System.currentTimeMillis();
	  } 
	  else{
		if(toast != null){
		  toast.cancel();
		}
		// The SoundManager instance is released only on this exit path, after the toast is
		// cancelled so it does not stay on screen after the activity closes.
		SoundManager.getInstance().release();
		finish();
		super.onBackPressed();
	  }
	
	}
	
}
