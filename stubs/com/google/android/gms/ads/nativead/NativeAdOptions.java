// Stand-in for the Google Mobile Ads SDK: native ad options, none of which are used.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
  public static class Builder {
    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
