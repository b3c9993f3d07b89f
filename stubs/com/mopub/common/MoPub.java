// Stand-in for the MoPub SDK: initialisation only reports that it finished.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
  private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

  /**
   * The configuration goes unused here, unlike in the SDK.
   */
  public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onInitializationFinished();
    });
  }

  public static PersonalInfoManager getPersonalInformationManager() {
    return personalInfoManager;
  }
}
