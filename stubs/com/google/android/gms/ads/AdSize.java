// Stand-in for Google Mobile Ads (not served here; no ad network is reached): the banner sizes the app names.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize SMART_BANNER = new AdSize();

  private AdSize() {}
}
