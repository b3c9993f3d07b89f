// Stand-in for the AppLovin MAX SDK: interstitials never load; showing one reports a display failure.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
  private final String adUnitId;
  private MaxAdListener listener;

  /**
   * The activity is unused here, whereas the SDK shows the ad in it.
   */
  public MaxInterstitialAd(String adUnitId, Activity activity) {
    this.adUnitId = adUnitId;
  }

  public void setListener(MaxAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError() {});
    });
  }

  public void showAd() {
    if (listener != null) listener.onAdDisplayFailed(null, new MaxError() {});
  }
}
