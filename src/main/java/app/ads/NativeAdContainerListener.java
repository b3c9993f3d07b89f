/*
 * Shows an AppLovin MAX native ad in a FrameLayout. A loaded ad view replaces the container's
 * contents, and a failed load empties it. The AdHelper argument is not stored, and clicks are
 * ignored.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAdContainerListener extends MaxNativeAdListener
{
    public final FrameLayout container;

    public NativeAdContainerListener(final AdHelper ad, final FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);

        // Clearing first makes a reload replace the previous ad instead of stacking views.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        container.removeAllViews();
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {

    }
}
