// Stand-in for Google Mobile Ads (not served here; no ad network is reached): a rewarded video whose
// load fills at once and whose show plays through and rewards the ad unit's amount.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
  /** The reward of the app's ad unit, as its get-keys dialog offers it. */
  private static final int REWARD_AMOUNT = 5;

  private RewardedVideoAdListener listener;
  private boolean loaded;

  public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    this.listener = listener;
  }

  public void loadAd(String adUnitId, AdRequest request) {
    loaded = true;
    // Never reports onRewardedVideoAdFailedToLoad, which the real SDK calls when no video is
    // served.
    if (listener != null) listener.onRewardedVideoAdLoaded();
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) return;
    loaded = false;
    if (listener != null) {
      listener.onRewardedVideoAdOpened();
      listener.onRewardedVideoStarted();
      listener.onRewarded(new RewardItem(REWARD_AMOUNT));
      listener.onRewardedVideoAdClosed();
    }
  }
}
