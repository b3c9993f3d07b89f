// Stand-in for the Play Billing library: receives purchase results.
package c.c.a.a;

import java.util.List;

public interface g {
  void g(e_2 result, List<f> purchases);
}
