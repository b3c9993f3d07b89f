// Stand-in for the Google Mobile Ads SDK: initialisation; there is no SDK to start, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  public static void initialize(Context context, String applicationCode) {
  }
}
