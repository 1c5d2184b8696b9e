/*
 * Decides on each launch whether to ask for a rating. appLaunched adds one to a launch counter
 * and, on the first counted launch, stores the launch time, both in the "apprater" preferences.
 * Once both limits are met, it hands its editor to showRateDialog. The Rate and No buttons set the
 * stop flag that appLaunched checks first, so after either one nothing is counted or shown again.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and asks the player to rate the app once enough launches and days have passed.
 */
public class AppRater {
  private final static int DAYS_UNTIL_PROMPT = 3;
  private final static int LAUNCHES_UNTIL_PROMPT = 7;

  public static void appLaunched(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	// Once the flag is set, the method returns before counting, so launch_count stops growing.
	if (prefs.getBoolean("dont_show_again", false)) {
	  return;
	}

	SharedPreferences.Editor editor = prefs.edit();
	long launchCount = prefs.getLong("launch_count", 0) + 1;
	editor.putLong("launch_count", launchCount);

	long firstLaunch = prefs.getLong("first_launch", 0);
	// Zero means no time was ever stored, so the first counted launch stamps the current time, and
	// no later call changes it.
	if (firstLaunch == 0) {
	  firstLaunch = System.currentTimeMillis();
	  editor.putLong("first_launch", firstLaunch);
	}
	editor.commit();

	// Example: at launch 7 or later, the prompt also needs the current time to be at least first
	// launch plus 3 × 86,400,000 = 259,200,000 ms. The 24L keeps the product in long arithmetic.
	// Nothing resets the counter, so every later launch prompts until a flag is set.
	if (launchCount >= LAUNCHES_UNTIL_PROMPT
		&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
	  showRateDialog(context, editor);
	}
  }

  private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
	AlertDialog.Builder alert = new AlertDialog.Builder(context);
	alert.setTitle("Beri Nilai");
	alert.setMessage("Suka dengan game ini? Luangkan waktu sebentar untuk memberi nilai. Terima kasih!");

	alert.setPositiveButton("Beri Nilai", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int whichButton) {
		editor.putBoolean("dont_show_again", true).commit();
		context.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	  }
	});
	// Later only dismisses the dialog and stores nothing, so both conditions still hold and the
	// next launch prompts again.
	alert.setNeutralButton("Nanti", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	  }
	});
	alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int whichButton) {
		editor.putBoolean("dont_show_again", true).commit();
		dialog.dismiss();
	  }
	});
	alert.show();
  }
}
