/*
 * Base activity that removes the window title; subclasses call super.onCreate before
 * setContentView, which requestWindowFeature requires.
 */
package com.valvira.tebakgambartersembunyi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class FullScreenActivity extends Activity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
}
