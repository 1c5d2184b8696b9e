/*
 * Drives a banner, an interstitial and a rewarded video ad from one object, which is itself the
 * listener for all three. prepareInterstitialAd and prepareRewardedVideoAd must run before the
 * matching load or display calls, which dereference those fields. Because banner and interstitial
 * share the AdListener callbacks, each callback checks which fields are set before acting. A new
 * interstitial is requested after a pending interstitial closes or the user leaves the app, and
 * the rewarded video reloads after it closes or pays out. Rewards go to the single
 * AdsManagerListener.
 */
package com.valvira.tebakgambartersembunyi.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdsManager extends AdListener implements RewardedVideoAdListener {
	/**
	 * Values meant for the pos argument of displayAdView.
	 */
	public final static int TOP_BANNER = 1;
	public final static int BOTTOM_BANNER = 2;
	
	private int position;
	
	private Context context;
	private ActionAds actionAds;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	private AdView adView;
	
	private RewardedVideoAd rVideoAd;
	
	private AdsManagerListener amListener;
	
	private String adUnitInterstitial;
	private String adUnitBanner;
	private String adUnitRewardedVideo;
	
	public AdsManager(Context context) {
		this.context = context;

		// Ad unit IDs are fixed here, one for each ad type.
		this.adUnitBanner = "ca-app-pub-0000000000000000/BANNER_AD_UNIT_ID";
		this.adUnitInterstitial = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID";
		this.adUnitRewardedVideo = "ca-app-pub-0000000000000000/REWARDED_VIDEO_AD_UNIT_ID";
	}
	
	public void addAdsManagerListener(AdsManagerListener amListener) {
		this.amListener = amListener;
	}
	
	public void prepareRewardedVideoAd() {
		rVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		rVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();
	}
	
	public void loadRewardedVideoAd() {
		// Skips the request when an ad is already loaded, so repeated calls from prepare, close
		// and reward do not replace a ready video.
		if (!rVideoAd.isLoaded()) {
			adRequest = new AdRequest.Builder().build();
			rVideoAd.loadAd(adUnitRewardedVideo, adRequest);
		}
	}
	
	public RewardedVideoAd getRewardedVideoAd(){
		return rVideoAd;
	}
	
	public void prepareInterstitialAd() {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(adUnitInterstitial);
		interstitial.setAdListener(this);
		
		requestInterstitialAd();
	}
	
	public void requestInterstitialAd() {
		// A fresh request object is built on every load, overwriting the shared adRequest field.
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	/**
	 * The banner stays GONE until onAdLoaded makes it visible. pos is only stored for
	 * getBannerPosition.
	 */
	public void displayAdView(AdView adView, int pos) {
		this.adView = adView;
		this.position = pos;
		
		adView.setVisibility(View.GONE);
		adView.setAdUnitId(adUnitBanner);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(this);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public void displayInterstitialAd(ActionAds actionAds) {
		// Stored before show so that onAdOpened and onAdClosed can call it back.
		this.actionAds = actionAds;
		interstitial.show();
	}
	
	public void displayRewardedVideoAd() {
		rVideoAd.show();
	}
	
	public InterstitialAd getInterstitialAd() {
		return this.interstitial;
	}
	
	public void hideAdView() {
		if (adView != null)
			adView.setVisibility(View.GONE);
	}
	
	public void reDisplayAdView() {
		if (adView != null)
			adView.setVisibility(View.VISIBLE);
	}
	
	public int getBannerPosition() {
		return this.position;
	}
	
	// Override method AdListener
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// A new interstitial is requested only once actionAds has been set. Because the listener
		// is shared, a banner close also reaches this, so actionAds is cleared once it has run.
		if (actionAds != null && interstitial != null) {
			actionAds.onAdClosed();
			actionAds = null;
			
			requestInterstitialAd();
		}
	}

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Fires for banner and interstitial failures alike, and either one hides a set banner.
        super.onAdFailedToLoad(errorCode);
        // Jika ADS gagal dimuat maka Banner dimatikan...
        if (adView != null)
            adView.setVisibility(View.GONE);
        Log.e("Failed ADS", "FFFFFF");
    }

    @Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		// Requests a new interstitial whenever one exists, even if it was the banner that sent the
		// user away.
		if (interstitial != null) {
			requestInterstitialAd();
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// Banner and interstitial loads both reach this, so either one makes a set banner visible.
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			Log.e("AdView", "is Loaded...");
		}
		
		if ((interstitial != null && interstitial.isLoaded())) {
			Log.e("Interstitial Ad", "is Loaded...");
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		// Forwards only while a displayInterstitialAd callback is pending.
		if (interstitial != null && actionAds != null) {
			actionAds.onAdOpened();
		}
	}


	@Override
	public void onRewardedVideoAdLoaded() {
		Toast.makeText(context, "Ad loaded.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Toast.makeText(context, "Ad opened.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		// Reloading here only happens when a listener is registered; onRewardedVideoAdClosed
		// reloads in every case.
		if (amListener != null) {
			amListener.onRewardedVideoAd(reward);
			loadRewardedVideoAd();
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}
	
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
	}
}
