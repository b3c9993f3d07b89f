// Stand-in for the Google consent SDK: the consent form is a two-choice dialog; the choice is
// stored like setConsentStatus and reported to the listener, and closing it without one reports
// UNKNOWN.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
  private final Context context;
  private final ConsentFormListener listener;
  private AlertDialog dialog;

  private ConsentForm(Context context, ConsentFormListener listener) {
    this.context = context;
    this.listener = listener;
  }

  // Loads the form; there is nothing to fetch, so it is loaded at once.
  public void load() {
    listener.onConsentFormLoaded();
  }

  // Shows the form.
  public void show() {
    dialog = new AlertDialog.Builder(context)
        .setTitle("Ads")
        .setMessage("Choose how ads are shown in this app.")
        .setOnCancelListener(dlg -> listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false))
        .setPositiveButton("Personalized ads", (dlg, which) -> choose(ConsentStatus.PERSONALIZED))
        .setNegativeButton("Non-personalized ads", (dlg, which) -> choose(ConsentStatus.NON_PERSONALIZED))
        .create();
    dialog.show();
    listener.onConsentFormOpened();
  }

  // Whether the form is showing.
  public boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  private void choose(ConsentStatus status) {
    ConsentInformation.getInstance(context).setConsentStatus(status);
    listener.onConsentFormClosed(status, false);
  }

  // The options asked for do not change this form: it always offers personalized and
  // non-personalized ads, never ad-free.
  public static class Builder {
    private final Context context;
    private ConsentFormListener listener;

    public Builder(Context context, URL privacyUrl) {
      this.context = context;
    }

    public Builder withListener(ConsentFormListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder withPersonalizedAdsOption() {
      return this;
    }

    public Builder withNonPersonalizedAdsOption() {
      return this;
    }

    public Builder withAdFreeOption() {
      return this;
    }

    public ConsentForm build() {
      return new ConsentForm(context, listener);
    }
  }
}
