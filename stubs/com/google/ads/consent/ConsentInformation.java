// Stand-in for the Google consent SDK: keeps the consent status in the app's default preferences
// and makes no network request. The user is taken to be outside the EEA unless told otherwise.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
  private static final String KEY = "consent_status";
  private static ConsentInformation instance;

  private final Context context;
  private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;

  private ConsentInformation(Context context) {
    this.context = context;
  }

  public static synchronized ConsentInformation getInstance(Context context) {
    Context app = context.getApplicationContext();
    if (instance == null || instance.context != app) instance = new ConsentInformation(app);
    return instance;
  }

  // The stand-in asks no server where the request comes from: it is outside the EEA until set.
  public boolean requestLocationInEeaOrUnknown;

  public boolean isRequestLocationInEeaOrUnknown() {
    return requestLocationInEeaOrUnknown;
  }

  public DebugGeography getDebugGeography() {
    return debugGeography;
  }

  public void setDebugGeography(DebugGeography debugGeography) {
    this.debugGeography = debugGeography;
  }

  public ConsentStatus getConsentStatus() {
    String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, ConsentStatus.UNKNOWN.name());
    return ConsentStatus.valueOf(stored);
  }

  public void setConsentStatus(ConsentStatus status) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, status.name()).apply();
  }

  // Makes no request: it reports the stored status to the listener.
  public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
  }
}
