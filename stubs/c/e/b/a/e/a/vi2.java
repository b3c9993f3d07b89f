// Stand-in for Google Mobile Ads SDK internals: the settings singleton that initialisation goes through.
package c.e.b.a.e.a;

import android.content.Context;

public class vi2 {
  private static final vi2 instance = new vi2();

  public final Object a = new Object();
  public boolean c_4;
  public nh2 b;
  public final RequestConfig e = new RequestConfig();
  public wi2 f;

  public static vi2 c() {
    return instance;
  }

  public void b(Context context) {
    if (b == null) b = new nh2();
  }

  // The SDK version string.
  public String a() {
    return "0";
  }

  // -1 means "not set" for both values.
  public static class RequestConfig {
    public int a = -1;
    public int b = -1;
  }
}
