// Stand-in for Google Mobile Ads SDK internals: flag setup; v2 is the "initialisation enabled" flag key.
package c.e.b.a.e.a;

import android.content.Context;

public class r {
  public static final String v2 = "init_enabled";

  public static void a(Context context) {
  }
}
