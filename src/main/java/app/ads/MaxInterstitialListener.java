/*
 * Drives a MAX interstitial created by loadMaxInterstitial. A successful load shows the ad at
 * once, and a load failure, a display failure or the ad being hidden each dismiss AdHelper's
 * current dialog and report onResult with the stored code and tag.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialListener implements MaxAdListener {
  public final AdHelper adHelper;
  public final MaxInterstitialAd maxAd;
  public final int code;
  public final String tag;

  @Override
  public void onAdDisplayed(MaxAd ad) {
  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
    adHelper.listener.onResult(code, tag);
  }

  @Override
  public void onAdHidden(MaxAd ad) {
    if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
    adHelper.listener.onResult(code, tag);
  }

  @Override
  public void onAdClicked(MaxAd ad) {
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
    maxAd.showAd();
  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    // A load failure ends the flow with no further fallback.
    if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
    adHelper.listener.onResult(code, tag);
  }

  public MaxInterstitialListener(AdHelper adHelper, MaxInterstitialAd maxAd, int code, String tag) {
    this.adHelper = adHelper;
    this.maxAd = maxAd;
    this.code = code;
    this.tag = tag;
  }
}
