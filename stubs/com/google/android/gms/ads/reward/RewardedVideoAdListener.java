// Stand-in for Google Mobile Ads (not served here; no ad network is reached): rewarded video callbacks.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
  void onRewardedVideoAdLoaded();
  void onRewardedVideoAdOpened();
  void onRewardedVideoStarted();
  void onRewardedVideoAdClosed();
  void onRewarded(RewardItem reward);
  void onRewardedVideoAdLeftApplication();
  void onRewardedVideoAdFailedToLoad(int errorCode);
}
