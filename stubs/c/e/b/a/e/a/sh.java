// Stand-in for Google Mobile Ads SDK internals: logging helpers.
package c.e.b.a.e.a;

import android.util.Log;

public class sh {
  private static final String TAG = "Ads";

  public static void A2(String message, Throwable error) {
    Log.e(TAG, message, error);
  }

  public static void W2(String message) {
    Log.i(TAG, message);
  }

  public static void G2(String message, Throwable error) {
    Log.w(TAG, message, error);
  }
}
