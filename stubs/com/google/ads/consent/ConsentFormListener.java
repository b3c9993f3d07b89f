// Stand-in for the Google consent SDK: consent form events; override what is needed.
package com.google.ads.consent;

public abstract class ConsentFormListener {
  // The form has loaded.
  public void c() {
  }

  // The form has opened.
  public void d() {
  }

  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
  }

  public void onConsentFormError(String errorDescription) {
  }
}
