// Stand-in for Google Mobile Ads SDK internals: the adapter creator handed to the settings manager.
package c.e.b.a.e.a;

public class ma {
}
