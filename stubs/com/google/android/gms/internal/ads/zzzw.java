// Stand-in for Google Mobile Ads SDK internals: the request configuration parcel (only wraps the values).
package com.google.android.gms.internal.ads;

import c.e.b.a.e.a.vi2;

public class zzzw {
  public final vi2.RequestConfig config;

  public zzzw(vi2.RequestConfig config) {
    this.config = config;
  }
}
