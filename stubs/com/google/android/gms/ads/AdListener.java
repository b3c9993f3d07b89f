// Stand-in for the Google Mobile Ads SDK: banner and native load events; override what is needed.
package com.google.android.gms.ads;

public class AdListener {
  public void onAdFailedToLoad(LoadAdError error) {
  }
}
