// Stand-in for the Play Billing library: a result; a is the response code (0 ok, 7 already owned).
package c.c.a.a;

public class e_2 {
  public final int a;

  public e_2(int a) {
    this.a = a;
  }
}
