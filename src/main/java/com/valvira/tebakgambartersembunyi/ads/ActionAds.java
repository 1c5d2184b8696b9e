/*
 * Optional callbacks run when an interstitial ad opens or closes.
 */
package com.valvira.tebakgambartersembunyi.ads;

public abstract class ActionAds {
	public void onAdClosed(){}
	public void onAdOpened(){}
}
