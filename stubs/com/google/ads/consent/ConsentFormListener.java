// Stand-in for the Google consent SDK: consent form events; override what is needed.
package com.google.ads.consent;

public abstract class ConsentFormListener {
  public void onConsentFormLoaded() {
  }

  public void onConsentFormOpened() {
  }

  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
  }

  public void onConsentFormError(String errorDescription) {
  }
}
