/*
 * Created by showInterstitial when no preloaded ad exists. It keeps the code and tag so every
 * outcome reports them, and InterstitialDismissListener reads them through this object after the
 * ad closes.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import static app.ads.AppConfig.inBackground;
import static app.ads.AppConfig.isUpdated;

/**
 * Shows an interstitial loaded on demand, unless inBackground became true meanwhile, in which case it
 * reports the result instead. On failure it falls back to MAX when isUpdated is set.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final AdHelper adHelper;
  public final int code;
  public final String tag;

  public InterstitialLoadCallback(AdHelper adHelper, int code, String tag) {
    this.adHelper = adHelper;
    this.code = code;
    this.tag = tag;
  }

  @Override
  public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    super.onAdLoaded(interstitialAd);
    // The dialog is dismissed before showing or reporting, so it never stays over the ad.
    if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
    interstitialAd.setFullScreenContentCallback(new InterstitialDismissListener(this));

    // inBackground is read again because it may change while the ad loads. A load that finishes in
    // background drops the ad and reports at once.
    if (!inBackground) {
      SpecialsBridge.interstitialAdShow(interstitialAd, (Activity) adHelper.context);
    } else {
      adHelper.listener.onResult(code, tag);
    }
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    // With isUpdated set, MaxInterstitialListener dismisses the dialog and reports. Without it,
    // both happen here.
    if (isUpdated) AdHelper.loadMaxInterstitial(adHelper, code, tag);
    else {
      if (adHelper.progressDialog.isShowing()) adHelper.progressDialog.dismiss();
      adHelper.listener.onResult(code, tag);
    }
  }
}
