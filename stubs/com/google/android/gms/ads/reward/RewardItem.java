// Stand-in for Google Mobile Ads (not served here; no ad network is reached): the reward of a watched video.
package com.google.android.gms.ads.reward;

public class RewardItem {
  private final int amount;

  public RewardItem(int amount) {
    this.amount = amount;
  }

  public int getAmount() {
    return amount;
  }
}
