/*
 * Receives the reward from a completed rewarded video.
 */
package com.valvira.tebakgambartersembunyi.ads;

import com.google.android.gms.ads.reward.RewardItem;

public interface AdsManagerListener {
	void onRewardedVideoAd(RewardItem reward);
}
