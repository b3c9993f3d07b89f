/*
 * Runs the consent step and reports its end through callback.onDone. requestConsent first creates
 * the AdHelper, then asks the consent SDK for the stored status only in the EEA or an unknown
 * region. It maps that status to AppConfig.consentChoice and to settings.applyConsent, with "1"
 * for personalized and "0" for non-personalized. On UNKNOWN it builds a ConsentForm, and
 * ConsentFormHandler finishes the flow by reading this object's consentForm, settings and
 * callback. requestConsent must therefore run before any form callback arrives.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

import app.callbacks.DoneCallback;

public class ConsentManager {

    /**
     * Called once the consent outcome is applied, either by the listener below or by
     * ConsentFormHandler after the form closes or fails.
     */
    public DoneCallback callback;
    public Context context;

    public ConsentForm consentForm;
    /**
     * Stays null until requestConsent runs, and ConsentFormHandler calls applyConsent on it.
     */
    public AdHelper settings;

    public ConsentManager(Context context, DoneCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestConsent() {
        // A new AdHelper is created on each call and replaces any earlier one.
        settings = new AdHelper(context);

        // Consent is only requested when the debug geography is set to EEA or the request comes
        // from the EEA or an unknown place
        boolean isEea = ConsentInformation.getInstance(context).getDebugGeography() == DebugGeography.DEBUG_GEOGRAPHY_EEA
                || ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
            if (isEea) {

                final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                String[] publisherIds = {"YOUR_PUBLISHER_ID"};
                ConsentInfoUpdateListener listener;
                listener = new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                        Log.d("consentStatus", consentStatus.toString());

                        switch (consentStatus) {
                            // No onDone here. It comes from ConsentFormHandler once the form
                            // closes or reports an error.
                            case UNKNOWN:

                                AppConfig.consentChoice = "UNKNOWN";
                                showConsentForm();
                                break;

                            case NON_PERSONALIZED:
                                AppConfig.consentChoice = "NON_PERSONALIZED";
                                settings.applyConsent("0");
                                callback.onDone();
                                break;

                            case PERSONALIZED:
                                AppConfig.consentChoice = "PERSONALIZED";
                                settings.applyConsent("1");
                                callback.onDone();
                                break;
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        Log.e("aaa", "a");
                        // A failed update records and applies NON_PERSONALIZED and still calls
                        // onDone, so the caller is not left waiting.
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        AppConfig.consentChoice = "NON_PERSONALIZED";
                        settings.applyConsent("0");
                        callback.onDone();
                    }
                };

                // The update runs asynchronously. The caller returns at once, and the outcome
                // arrives later on the listener.
                consentInformation.requestConsentInfoUpdate(publisherIds, listener);

            } else {
                // Outside the EEA no consent is asked, and the flow completes at once.
                callback.onDone();
            }


    }

    /**
     * Builds a form with a privacy link and three choices. load() is asynchronous, and
     * ConsentFormHandler.onConsentFormLoaded shows the form once it is ready.
     */
    private void showConsentForm() {
        URL privacyUrl = null;

        try {
            privacyUrl = new URL("http://privacy.example/privacy/");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(context,  privacyUrl);
        builder.withListener(new ConsentFormHandler(this));
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        // Picking ad-free does not change the outcome by itself, because the handler ignores
        // userPrefersAdFree and goes only by the returned status.
        builder.withAdFreeOption();
        consentForm = builder.build();

        if (!consentForm.isShowing()) {
            consentForm.load();
        }
    }
}
