// Stand-in for Google Mobile Ads SDK internals: the "initialisation unavailable" status holder.
package c.e.b.a.e.a;

public class wi2 {
  public wi2(vi2 settings) {
  }
}
