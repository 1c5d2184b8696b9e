/*
 * Provides static helpers over one private preferences file. Every read or write opens the file by
 * name, and each save commits synchronously before it returns. DataManager uses the same file, so
 * a value saved here is visible there, and resetGame clears both at once.
 */
package com.valvira.tebakgambartersembunyi.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the game's progress in the same preferences file that DataManager opens.
 */
public class GameSettings {
  /**
   * This name must not change, or stored progress would be looked up in a different, empty file.
   */
  private static final String PREF_NAME = "#tekatekigambar";

  private static SharedPreferences getPreferences(Context context) {
	return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public static int getIntegerValue(Context context, String key, int defaultValue) {
	return getPreferences(context).getInt(key, defaultValue);
  }

  public static void saveIntegerValue(Context context, String key, int value) {
	getPreferences(context).edit().putInt(key, value).commit();
  }

  public static String getStringValue(Context context, String key, String defaultValue) {
	return getPreferences(context).getString(key, defaultValue);
  }

  public static void saveStringValue(Context context, String key, String value) {
	getPreferences(context).edit().putString(key, value).commit();
  }

  /**
   * Wipes score, keys, achievements, solved and unlocked levels: everything kept in the file.
   */
  public static void resetGame(Context context) {
	getPreferences(context).edit().clear().commit();
  }
}
