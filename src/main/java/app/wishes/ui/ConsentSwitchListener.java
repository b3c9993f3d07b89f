/*
 * Turns each switch toggle into PERSONALIZED when checked or NON_PERSONALIZED when unchecked, and
 * passes it to AboutFragment.applyConsent, which stores and applies the choice.
 */
package app.wishes.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.google.ads.consent.ConsentStatus;

public class ConsentSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final AboutFragment fragment;
    public ConsentSwitchListener(AboutFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("aaa-consent", isChecked + "");
        fragment.applyConsent(isChecked ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }
}
