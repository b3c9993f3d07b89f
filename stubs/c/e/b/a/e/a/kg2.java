// Stand-in for Google Mobile Ads SDK internals: the flag store; every flag reads as enabled.
package c.e.b.a.e.a;

public class kg2 {
  public static kg2 j = new kg2();

  public final Flags f = new Flags();

  public static class Flags {
    public Boolean a(Object key) {
      return Boolean.TRUE;
    }
  }
}
