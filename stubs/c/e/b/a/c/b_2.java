// Stand-in for Google Mobile Ads SDK internals: wraps one object to pass it to the SDK.
package c.e.b.a.c;

public class b_2<T> {
  public final T a;

  public b_2(T a) {
    this.a = a;
  }
}
