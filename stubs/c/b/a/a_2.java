// Stand-in for the AdColony SDK: configure; nothing is set up, so it reports false.
package c.b.a;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;

public class a_2 {
  public static boolean c(Activity activity, AdColonyAppOptions options, String appId, String[] zoneIds) {
    return false;
  }
}
