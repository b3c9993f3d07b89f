// Stand-in for the MoPub SDK: called when initialisation finishes.
package com.mopub.common;

public interface SdkInitializationListener {
  void onInitializationFinished();
}
