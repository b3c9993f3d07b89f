/*
 * Declares a start notice and a nullable Boolean consent result.
 */
package app.callbacks;

public interface ConsentCallback {
    public void onStart();
    public void onConsentResult(Boolean hasConsent);
}
