// Stand-in for Google Mobile Ads SDK internals: a shared helper told the app id; it does nothing.
package c.e.b.a.e.a;

import android.content.Context;

public class ha {
  public static ha b;

  public void b(Context context, String appId) {
  }
}
