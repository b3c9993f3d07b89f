package app.ads;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Turns form events into the stored ad preference and then the manager's onDone.
 */
public class ConsentFormHandler extends ConsentFormListener {
    public final ConsentManager manager;

    public ConsentFormHandler(ConsentManager manager) { this.manager = manager; }

    @Override
    public void onConsentFormLoaded() {
        manager.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d("consentStatus_form", consentStatus.toString());

        // NON_PERSONALIZED, and UNKNOWN when the form closes without a choice, save "0" for
        // non-personalized ads; PERSONALIZED saves "1". userPrefersAdFree is not read.
        switch (consentStatus) {
            case UNKNOWN:
            case NON_PERSONALIZED:
                AppConfig.consentChoice = "NON_PERSONALIZED";
                manager.settings.applyConsent("0");
                break;

            default:
                manager.settings.applyConsent("1");
                break;
        }

        manager.callback.onDone();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
            // A form error still finishes the flow, with non-personalized ads as no choice was made.
            Log.d("errorDescription", errorDescription);
            AppConfig.consentChoice = "NON_PERSONALIZED";
            manager.settings.applyConsent("0");
            manager.callback.onDone();
    }
}
