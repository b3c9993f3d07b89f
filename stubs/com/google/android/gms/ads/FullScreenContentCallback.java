// Stand-in for the Google Mobile Ads SDK: full-screen ad events; override what is needed.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
  public void onAdFailedToShowFullScreenContent(AdError error) {
  }

  public void onAdDismissedFullScreenContent() {
  }

  public void onAdShowedFullScreenContent() {
  }
}
