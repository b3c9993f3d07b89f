// Stand-in for the Play Billing library: told about the billing connection.
package c.c.a.a;

public interface c_2 {
  // Setup finished.
  void a(e_2 result);

  // The connection was lost.
  void b();
}
