// Stand-in for Google Mobile Ads SDK internals: the initialisation callback; nothing calls it.
package c.e.b.a.e.a;

import android.content.Context;

public class ui2 {
  public ui2(vi2 settings, Context context) {
  }
}
