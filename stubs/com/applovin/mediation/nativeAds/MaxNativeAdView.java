// Stand-in for the AppLovin MAX SDK: the view a native ad is drawn in; a plain layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
  public MaxNativeAdView(Context context) {
    super(context);
  }
}
