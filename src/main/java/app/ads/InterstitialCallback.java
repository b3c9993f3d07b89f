/*
 * Follows a preloaded AdMob interstitial shown by showInterstitial and reports through its
 * AdHelper. A failed show moves to MAX, and a dismissal reports onResult.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
  public final AdHelper adHelper;
  public final int code;
  public final String tag;

  public InterstitialCallback(AdHelper adHelper, int code, String tag) {
    this.adHelper = adHelper;
    this.code = code;
    this.tag = tag;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    AdHelper.loadMaxInterstitial(adHelper, code, tag);
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    adHelper.listener.onResult(code, tag);
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // Clearing the cache at show time keeps showInterstitial from showing this same ad again.
    adHelper.interstitialAd = null;
  }
}
