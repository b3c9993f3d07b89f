// Stand-in for the Play Billing library: a client that connects at once and owns nothing,
// unless a test has called setItemOwnedForTest(true). Results are posted to the main looper.
package c.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class b_2 extends a_2 {
  private static boolean itemOwned;

  public b_2(boolean enablePendingPurchases, Context context, g purchasesListener) {
  }

  public static void setItemOwnedForTest(boolean owned) {
    itemOwned = owned;
  }

  @Override
  public void b(c_2 listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.a(new e_2(0)));
  }

  @Override
  public void d(String skuType, g listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (itemOwned) {
        listener.g(new e_2(7), Collections.singletonList(new f("adfree")));
      } else {
        listener.g(new e_2(0), Collections.<f>emptyList());
      }
    });
  }
}
