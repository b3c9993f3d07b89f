// Stand-in for the AdColony SDK: configure; nothing is set up, so it reports false.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
  public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
    return false;
  }
}
