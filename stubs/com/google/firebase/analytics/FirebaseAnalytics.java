// Stand-in for Firebase Analytics (not served here; no analytics service is reached): an instance that records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
  private FirebaseAnalytics() {}

  public static FirebaseAnalytics getInstance(Context context) {
    // Gives a new instance per call, while Firebase returns a singleton.
    return new FirebaseAnalytics();
  }
}
