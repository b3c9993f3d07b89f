/*
 * Receives MoPub consent status changes for the splash and writes each one to the debug log as old
 * -> new under the tag consentStatus_mopub.
 */
package app.wishes.ui;

import android.util.Log;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;

/** Listens for MoPub consent changes after the splash has set up the ads */
public class SplashConsentListener implements ConsentStatusChangeListener {
    public final Activity_Splash activity;

    public SplashConsentListener(Activity_Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentStateChange(ConsentStatus oldStatus, ConsentStatus newStatus, boolean canCollectPersonalInformation) {
        // Only the transition is logged; canCollectPersonalInformation is not read, so nothing
        // else reacts to a consent change here.
        Log.d("consentStatus_mopub", oldStatus + " -> " + newStatus);
    }
}
