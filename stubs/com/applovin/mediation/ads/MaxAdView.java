// Stand-in for the AppLovin MAX SDK: a banner view that stays empty; every load reports no fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
  private final String adUnitId;
  private MaxAdViewAdListener listener;

  public MaxAdView(String adUnitId, Context context) {
    super(context);
    this.adUnitId = adUnitId;
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  // Callers set the listener after loadAd(), so the result is posted, not delivered at once.
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError() {});
    });
  }

  // No ad is ever shown, so there is nothing to refresh.
  public void startAutoRefresh() {
  }

  public void stopAutoRefresh() {
  }
}
