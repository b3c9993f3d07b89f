// Stand-in for the Play Billing library: the billing client.
package c.c.a.a;

public abstract class a_2 {
  // Starts the connection; the listener is told when setup finishes.
  public abstract void b(c_2 listener);

  // Queries the purchases of one sku type.
  public abstract void d(String skuType, g listener);
}
