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
  public void h() {
    listener.c();
  }

  // Shows the form.
  public void i() {
    dialog = new AlertDialog.Builder(context)
        .setTitle("Ads")
        .setMessage("Choose how ads are shown in this app.")
        .setOnCancelListener(dlg -> listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false))
        .setPositiveButton("Personalized ads", (dlg, which) -> choose(ConsentStatus.PERSONALIZED))
        .setNegativeButton("Non-personalized ads", (dlg, which) -> choose(ConsentStatus.NON_PERSONALIZED))
        .create();
    dialog.show();
    listener.d();
  }

  // Whether the form is showing.
  public boolean g() {
    return dialog != null && dialog.isShowing();
  }

  private void choose(ConsentStatus status) {
    ConsentInformation.getInstance(context).setConsentStatus(status, "form");
    listener.onConsentFormClosed(status, false);
  }

  // j(), i() and g() ask for the personalized, non-personalized and ad-free options; this form
  // always offers the first two and never the third.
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

    public Builder j() {
      return this;
    }

    public Builder i() {
      return this;
    }

    public Builder g() {
      return this;
    }

    public ConsentForm build() {
      return new ConsentForm(context, listener);
    }
  }
}
