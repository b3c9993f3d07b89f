package app.wishes.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.AdHelper;
import app.ads.AppConfig;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.io.IOException;
import java.io.InputStream;

public class AboutFragment extends Fragment {

    public WebView webView;
    public AdHelper dataHelper;
    public Switch consentSwitch;
    public TextView consentTypeText;

    /**
     * Maps PERSONALIZED to a checked switch, the "PERSONALIZED" choice and AdHelper flag "1".
     * Every other status maps to an unchecked switch, "NON_PERSONALIZED" and flag "0". Both
     * branches write the result back to ConsentInformation.
     */
    @SuppressLint("SetTextI18n")
    public final void applyConsent(ConsentStatus status) {
        // Without a stored PERSONALIZED choice, UNKNOWN included, non-personalized ads are kept.
        if (status != ConsentStatus.PERSONALIZED) {
            // CompoundButton.setChecked does not notify the listener when the value is unchanged,
            // so a call that started from a toggle does not loop back through
            // ConsentSwitchListener.
            consentSwitch.setChecked(false);
            consentTypeText.setText("Show Non-Personalized Ads");
            AppConfig.consentChoice = "NON_PERSONALIZED";
            ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
            // Writing NON_PERSONALIZED here turns an UNKNOWN stored status into an explicit
            // non-personalized choice the first time this screen opens.
            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            dataHelper.applyConsent("0");
        } else {
            consentSwitch.setChecked(true);
            consentTypeText.setText("Show Personalized Ads");
            AppConfig.consentChoice = "PERSONALIZED";
            ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
            dataHelper.applyConsent("1");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.about, container, false);

        ((TextView) view.findViewById(R.id.text_version))
            .setText("Version " + AppConfig.versionName + AppConfig.region + "G");
        ((TextView) view.findViewById(R.id.text_copyright))
            .setText("Example Studio");
        setHasOptionsMenu(true);

        // Created before the applyConsent call below, which passes the flag to this helper.
        dataHelper = new AdHelper(getActivity());

        TextView tv1 = view.findViewById(R.id.text_conn0);
        TextView tv2 = view.findViewById(R.id.text_conn1);
        TextView tv3 = view.findViewById(R.id.text_conn2);

        // These three labels only display the current AppConfig values; nothing on this screen
        // writes them.
        tv1.setText("[" + AppConfig.networkType + "] Connect");
        tv2.setText(Double.toString(AppConfig.ratio));
        tv3.setText(Double.toString(AppConfig.scale));

        LinearLayout consentLayout = (LinearLayout) view.findViewById(R.id.ll_consent);
        consentSwitch = (Switch) view.findViewById(R.id.switch_consent);
        consentTypeText = (TextView) view.findViewById(R.id.text_consent_adtype);
        ConsentInformation consentInformation2 = ConsentInformation.getInstance(getActivity());
        // Initial sync from the stored status, done before the listener is attached so it does not
        // run through ConsentSwitchListener.
        applyConsent(consentInformation2.getConsentStatus());
        consentSwitch.setOnCheckedChangeListener(new ConsentSwitchListener(this));

        webView = (WebView) view.findViewById(R.id.webView1);
        try {
            InputStream is = getActivity().getAssets().open("disclaimer.html");
            // The whole asset is read into one byte array sized by available() and then decoded
            // into a String.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String mimeType = "text/html;charset=UTF-8";
            String encoding = "UTF-8";
            // From Android N the HTML is loaded through loadDataWithBaseURL with a null base URL;
            // older versions use loadData with the same MIME type and encoding.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, new String(buffer), mimeType, encoding, null);
            } else {
                webView.loadData(new String(buffer), mimeType, encoding);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
