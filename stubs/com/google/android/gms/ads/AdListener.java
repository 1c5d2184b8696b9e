// Stand-in for Google Mobile Ads (not served here; no ad network is reached): ad callbacks that do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {}
  public void onAdFailedToLoad(int errorCode) {}
  public void onAdLeftApplication() {}
  public void onAdLoaded() {}
  public void onAdOpened() {}
}
