// Stand-in for the MoPub SDK: told when the consent state changes.
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
  void onConsentStateChange(ConsentStatus oldStatus, ConsentStatus newStatus, boolean canCollectPersonalInformation);
}
