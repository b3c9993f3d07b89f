// Stand-in for the AdColony mediation adapter: holds the one shared set of app options.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
  private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

  public static AdColonyAppOptions getAppOptions() {
    return appOptions;
  }
}
