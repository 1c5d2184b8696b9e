/*
 * Builds share intents for the activity it was given, and both kinds go through a "Bagikan"
 * chooser. shareLink sends only the text with the store link. shareImage first renders the current
 * window into a bitmap, saves it to the media store, and sends that content URI together with the
 * same text.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Shares the app's store link, alone or with a screenshot of the current screen.
 */
public class ShareManager {
  private Activity activity;

  public ShareManager(Activity activity) {
	this.activity = activity;
  }

  /**
   * The link uses the running package name, so it follows whatever id the app is installed under.
   */
  private String getShareText() {
	return "Ayo main Tebak Gambar Tersembunyi, tebak gambar yang tersembunyi di balik kotak! "
		+ "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
  }

  public void shareLink() {
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("text/plain");
	intent.putExtra(Intent.EXTRA_TEXT, getShareText());
	activity.startActivity(Intent.createChooser(intent, "Bagikan"));
  }

  public void shareImage() {
	// Draws the window's whole view into a bitmap and stores it in the media store, where the
	// receiving app can read it.
	View view = activity.getWindow().getDecorView().getRootView();
	// The bitmap takes the view's current size, so the call must come after layout, since
	// createBitmap rejects a zero width or height. ARGB_8888 uses 4 bytes a pixel, so 1080 × 1920
	// takes about 8.3 MB.
	Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	view.draw(new Canvas(bitmap));
	String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
		"Tebak Gambar", null);

	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("image/*");
	intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
	intent.putExtra(Intent.EXTRA_TEXT, getShareText());
	activity.startActivity(Intent.createChooser(intent, "Bagikan"));
  }
}
