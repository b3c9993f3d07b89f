// Stand-in for the MoPub SDK: the consent state here never changes, so listeners are never called.
package com.mopub.common.privacy;

public class PersonalInfoManager {
  public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
  }
}
