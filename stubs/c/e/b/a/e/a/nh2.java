// Stand-in for Google Mobile Ads SDK internals: the settings manager; every call is accepted and does nothing.
package c.e.b.a.e.a;

import android.os.RemoteException;

import c.e.b.a.c.b_2;
import com.google.android.gms.internal.ads.zzzw;

public class nh2 {
  public void g2(ma adapterCreator) throws RemoteException {
  }

  public void initialize() throws RemoteException {
  }

  public void p7(String appId, b_2<?> wrapper) throws RemoteException {
  }

  public void W6(zzzw configuration) throws RemoteException {
  }
}
