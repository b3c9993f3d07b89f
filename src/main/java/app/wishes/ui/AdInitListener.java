/*
 * Receives the completion callbacks of both the Google Mobile Ads and MoPub SDK initializers
 * through one object. The constructor keeps no reference to the splash activity, and both handlers
 * have empty bodies, so completion changes no state.
 */
package app.wishes.ui;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mopub.common.SdkInitializationListener;

/** Callback when the AdMob or MoPub SDK is initialized */
public class AdInitListener implements OnInitializationCompleteListener, SdkInitializationListener {

    public AdInitListener(Activity_Splash activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }

    @Override
    public void onInitializationFinished() {
    }
}
