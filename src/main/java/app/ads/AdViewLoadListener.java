/*
 * Handles a failed AdMob banner load from showBanner's personalized path, with the same steps as
 * the non-personalized listener: destroy and hide the banner, then try a native ad, or a MAX
 * banner when nativeAdUnitId is null.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import static app.ads.AppConfig.nativeAdUnitId;

public class AdViewLoadListener extends AdListener {

  public final AdHelper helper;
  public final AdView adView;
  public final FrameLayout frameLayout;
  public final LinearLayout linearLayout;

  public AdViewLoadListener(AdHelper helper, AdView adView, FrameLayout frameLayout, LinearLayout linearLayout) {
    this.helper = helper;
    this.adView = adView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    adView.destroy();
    adView.setVisibility(View.GONE);
    // loadNativeAd itself falls back to a MAX banner if the native ad fails too.
    if (nativeAdUnitId != null) helper.loadNativeAd(frameLayout, linearLayout);
    else helper.loadMaxBanner(linearLayout);
  }
}
