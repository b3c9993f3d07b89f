// Stand-in for the Google consent SDK: keeps the consent status in the app's default preferences
// and makes no network request. The user is taken to be outside the EEA unless told otherwise.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.List;

public class ConsentInformation {
  private static final String KEY = "consent_status";
  private static ConsentInformation instance;

  private final Context context;
  public DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;

  private ConsentInformation(Context context) {
    this.context = context;
  }

  public static synchronized ConsentInformation getInstance(Context context) {
    Context app = context.getApplicationContext();
    if (instance == null || instance.context != app) instance = new ConsentInformation(app);
    return instance;
  }

  public static ConsentInformation e(Context context) {
    return getInstance(context);
  }

  public static ConsentInformation d(Context context) {
    return getInstance(context);
  }

  // The stand-in asks no server where the request comes from: it is outside the EEA until set.
  public boolean requestLocationInEeaOrUnknown;

  public boolean isRequestLocationInEeaOrUnknown() {
    return requestLocationInEeaOrUnknown;
  }

  public DebugGeography c() {
    return debugGeography;
  }

  public void setDebugGeography(DebugGeography debugGeography) {
    this.debugGeography = debugGeography;
  }

  public ConsentStatus b() {
    String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, ConsentStatus.UNKNOWN.name());
    return ConsentStatus.valueOf(stored);
  }

  public void j(ConsentStatus status, String source) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, status.name()).apply();
  }

  public void setConsentStatus(ConsentStatus status, String source) {
    j(status, source);
  }

  // The id a developer would register as a test device.
  public String d() {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return androidId == null ? "0" : Integer.toHexString(androidId.hashCode()).toUpperCase();
  }

  // Whether this is a registered test device.
  public boolean g() {
    return false;
  }

  // Makes no request: it reports the stored status to the listener.
  public static class ConsentInfoUpdateTask {
    private final ConsentInformation information;
    private final ConsentInfoUpdateListener listener;

    public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds, ConsentInfoUpdateListener listener) {
      this.information = information;
      this.listener = listener;
    }

    public void execute() {
      new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(information.b()));
    }
  }
}
