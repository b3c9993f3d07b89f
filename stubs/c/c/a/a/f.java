// Stand-in for the Play Billing library: a purchase of one product.
package c.c.a.a;

public class f {
  public final String productId;

  public f(String productId) {
    this.productId = productId;
  }
}
