// Stand-in for the Google Mobile Ads SDK: an ad request; its extras are accepted and unused.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
  public static class Builder {
    public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
