// Stand-in for the AdColony SDK: the app options that the app sets.
package com.adcolony.sdk;

public class AdColonyAppOptions {
  private boolean keepScreenOn;
  private String gdprConsentString;
  private boolean gdprRequired;

  public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
    this.keepScreenOn = keepScreenOn;
    return this;
  }

  public AdColonyAppOptions setGDPRConsentString(String consentString) {
    this.gdprConsentString = consentString;
    return this;
  }

  public String getGDPRConsentString() {
    return gdprConsentString;
  }

  public AdColonyAppOptions setGDPRRequired(boolean required) {
    this.gdprRequired = required;
    return this;
  }
}
