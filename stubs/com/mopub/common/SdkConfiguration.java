// Stand-in for the MoPub SDK: the configuration passed to initialisation.
package com.mopub.common;

public class SdkConfiguration {
  public final String adUnitId;

  private SdkConfiguration(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public static class Builder {
    private final String adUnitId;

    public Builder(String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public SdkConfiguration build() {
      return new SdkConfiguration(adUnitId);
    }
  }
}
