/*
 * Runs the launch screen. It checks for a network, records app and device details in the static
 * AppConfig, picks a server pairing and starts AppDataLoader. With no network it only shows an
 * exit dialog. initializeAds starts the ad SDKs and reads the option digits, checkForUpdate either
 * opens Activity_Updated or continues to checkConsent, and checkConsent ends in proceed, which
 * asks AdHelper for an interstitial. Whenever AdHelper reports a result, the ResultCallback given
 * to it opens Activity_Main and finishes this activity. A process lifecycle observer keeps
 * AppConfig.inBackground current, and the ad-free purchase state is stored in the default
 * preferences.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import c.c.a.a.e_2;
import c.c.a.a.f;
import c.c.a.a.g;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.ConsentManager;
import app.callbacks.AdConfig;
import app.callbacks.DoneCallback;
import app.callbacks.ResultCallback;
import app.loader.AppDataLoader;
import app.wishes.ui.AdInitListener;
import app.wishes.ui.SplashAdCallback;
import app.wishes.ui.SplashBillingListener;
import app.wishes.ui.SplashConsentListener;
import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.adcolony.sdk.AdColony;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.List;

public class Activity_Splash extends AppCompatActivity implements g, LifecycleObserver
{

    /**
     * The default shared preferences. They hold gg_firstrun, adFree and the two server addresses
     * read in onCreate.
     */
    public SharedPreferences preferences;
    public boolean initialized = false;
    /**
     * True only until the first launch that reaches the network branch, because the flag is
     * cleared there. Offline launches keep it set.
     */
    public boolean firstRun;

    public AdHelper splashHelper;

    public TextView versionText;
    public AppDataLoader unusedTask;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        splashHelper = new AdHelper(this, new ResultCallback()
        {
            @Override
            public void onStart()
            {
                // isInMultiWindowMode exists only from API 24, so older devices leave
                // AppConfig.isMultiWindow unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    AppConfig.isMultiWindow = isInMultiWindowMode();
                }
            }

            @Override
            public void onResult(int responseCode, String notes )
            {
                // Every response code leads to the main screen. The splash finishes so that Back
                // does not return to it.
                startActivity(new Intent(Activity_Splash.this, Activity_Main.class));
                finish();
            }

        }, new SplashCallback(this));

        // Register for lifecycle events
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Picks the background for the current orientation, and onConfigurationChanged repeats
        // this on rotation.
        setBackground(splashHelper.isLandscape());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        firstRun = preferences.getBoolean("gg_firstrun", true);

        //Check network is available or not
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) splashHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network, or it is not yet connected, the launch counts as
        // offline and goes to the exit dialog below.
        boolean network = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        //Here if internet connection available
        if (network) {

            try {

                // If the package lookup throws, the rest of this block is skipped. sdkVersion,
                // countryIso and networkType then keep their earlier values, while the version
                // text and server setup still run.
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                AppConfig.versionCode = pinfo.versionCode;
                AppConfig.deviceId = getApplicationContext().getPackageName();
                AppConfig.versionName = pinfo.versionName;

                AppConfig.sdkVersion = Build.VERSION.SDK_INT;
                String getNetworkCountryIso = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();

                AppConfig.countryIso = getNetworkCountryIso;

                updateNetworkType();

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionText = findViewById(R.id.textVer);
            // For a versionName of 1.2.3 this shows "Version 1.2.3G".
            versionText.setText("Version " + AppConfig.versionName + "G");

            if (firstRun) {
                // Only the first networked run goes through the billing client with
                // SplashBillingListener. gg_firstrun is cleared right away, so later runs only
                // read the stored adFree value.
                c.c.a.a.a_2 billingClient = new c.c.a.a.b_2(true, this, this);
                billingClient.b(new SplashBillingListener(this, billingClient));
                preferences.edit().putBoolean("gg_firstrun", false).apply();
            } else {
                // Within this class, adFree is written only by g below, when it sees result code
                // 7.
                AppConfig.isEnabled = preferences.getBoolean("adFree", false);
            }

            // Results 0 and 1 pick the first pairing and any other result picks the swapped one.
            // In both pairings the primary and data server share one host and the backup uses the
            // other, so primary and backup always differ.
            // The two server addresses come from the settings, with the built-in hosts as
            // defaults.
            String alpha = preferences.getString("server_alpha", "https://alpha.example");
            String beta = preferences.getString("server_beta", "https://beta.example");
            int random = splashHelper.randomInRange(0, 3);

            if (random == 0 || random == 1) {

                AppConfig.productionUrl = alpha;
                AppConfig.region = ".2H";
                AppConfig.stagingUrl = alpha;
                AppConfig.fallbackUrl = beta;
                AppConfig.userToken = ".2H";
                AppConfig.sessionToken = ".1J";

            } else {

                AppConfig.productionUrl = beta;
                AppConfig.region = ".1J";
                AppConfig.stagingUrl = beta;
                AppConfig.fallbackUrl = alpha;
                AppConfig.userToken = ".1J";
                AppConfig.sessionToken = ".2H";
            }

            // Results come back through SplashAdCallback. The dataLoader field is declared at
            // the end of the class.
            dataLoader = new AppDataLoader(new SplashAdCallback(this));
            this.dataLoader.execute(new String[0]);

        } else {
            // Offline launches end here. No AppConfig setup, billing or loader runs, and
            // gg_firstrun stays set.
            this.splashHelper.showExitDialog("Error[0]: " + getString(R.string.no_internet), getString(R.string.no_internet_chk));
        }


    }

    /**
     * True selects the landscape banner background, and false selects the portrait splash image.
     */
    public final void setBackground(boolean z)
    {
        RelativeLayout relativeLayout = findViewById(R.id.RelativeLayout1);

        if (z) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_banner));
        } else {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash));
        }
    }

    public final void updateNetworkType()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        // Mobile is checked first, so with both links up the type is "m". When neither is
        // connected or connecting, networkType keeps its previous value. A null NetworkInfo counts
        // as down.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            AppConfig.networkType = "m";

        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            AppConfig.networkType = "w";
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * This follows the whole app process through ProcessLifecycleOwner rather than this activity,
     * so the flag keeps updating after the splash finishes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppConfig.inBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        AppConfig.inBackground = true;
    }

    /**
     * Only Lollipop and later pass 1 and firstOption, and firstOption comes from the option digits
     * (adFlags) in initializeAds. Older devices always pass 0 and false.
     */
    public final void proceed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            splashHelper.showInterstitial(0, "", 1, AppConfig.firstOption);
        else
            splashHelper.showInterstitial(0, "", 0, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setBackground(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setBackground(false);
                break;
            // Any other orientation value leaves the background as it is.
            default:
                break;
        }
    }

    /**
     * Starts AdMob, AdColony (with the consent string) and MoPub, then reads the option digits
     * (adFlags) into AppConfig.
     */
    public static void initializeAds(final Activity_Splash activity){

        Context context = activity.getApplicationContext();

        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");

        String[] zoneIds = new String[2];
        zoneIds[0] = AppConfig.adZoneId;
        zoneIds[1] = AppConfig.adZoneIdAlt;
        AdColony.configure(activity, null, AppConfig.appId, zoneIds);

        // Calling equals on the literal means a null consentChoice gets "1", like any other value.
        if ("NON_PERSONALIZED".equals(AppConfig.consentChoice)) {
            activity.splashHelper.applyConsent("0");
        } else {
            activity.splashHelper.applyConsent("1");
        }

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(AppConfig.mopubAdUnitId).build();

        MoPub.initializeSdk(activity, sdkConfiguration, new AdInitListener(activity));

        SplashConsentListener consentListener = new SplashConsentListener(activity);
        // personalInfoManager stays null when MoPub returns no manager, and in that case no
        // consent listener is subscribed.
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        activity.personalInfoManager = manager;
        if (manager != null) {
            manager.subscribeConsentStatusChangeListener(consentListener);
        }

        // Each character of the flag string switches one option
        for (int i = 0; i < AppConfig.adFlags.length(); i++) {
            // For example, adFlags "101002" sets firstOption and thirdOption, clears secondOption
            // and fifthOption, and sets sixthOptionValue to 2 with sixthOptionEnabled true. A
            // shorter string leaves the later options untouched, and characters past index 5 are
            // ignored.
            switch (i) {
                case 0:
                    AppConfig.firstOption = AppConfig.adFlags.substring(i, i + 1).equals("1");
                    break;
                case 1:
                    AppConfig.secondOption = AppConfig.adFlags.substring(i, i + 1).equals("1");
                    break;
                case 2:
                    AppConfig.thirdOption = AppConfig.adFlags.substring(i, i + 1).equals("1");
                    break;
                case 3:
                    AppConfig.adFlags.substring(i, i + 1).equals("1");
                    break;
                case 4:
                    AppConfig.fifthOption = AppConfig.adFlags.substring(i, i + 1).equals("1");
                    break;
                case 5:
                    // A non-digit at this index makes parseInt throw NumberFormatException. A
                    // value of 0 leaves sixthOptionEnabled as it was, because this code only ever
                    // sets it to true.
                    AppConfig.sixthOptionValue = Integer.parseInt(AppConfig.adFlags.substring(i, i + 1));
                    if (AppConfig.sixthOptionValue > 0) {
                        AppConfig.sixthOptionEnabled = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Versions are compared only when the device meets updateMinSdk and a latest version is known;
     * otherwise the flow continues to checkConsent.
     */
    public static void checkForUpdate(Activity_Splash activity) {

        boolean isHigher = false;

        if (AppConfig.sdkVersion >= AppConfig.updateMinSdk) {
            String myVersion = AppConfig.versionName;
            String lastedVersion = AppConfig.latestVersion;

            if (lastedVersion != null && !lastedVersion.isEmpty()) {

                // Letters and dots are stripped and the rest is compared as integers. "1.2.3"
                // gives 123 and "1.2.4" gives 124, so the update screen opens. Any other character
                // left over makes parseInt throw.
                if (Integer.parseInt( myVersion.replaceAll("[a-zA-Z.]", "")) < Integer.parseInt(lastedVersion.replaceAll("[a-zA-Z.]", ""))) {
                    isHigher = true;
                }
            }
        }

        switch (isHigher ? 1 : 0) {

            case 0:
                activity.checkConsent();
                return;

            default:
                // Finishing keeps the splash out of the back stack, and the consent and
                // interstitial flow does not run.
                activity.startActivity(new Intent(activity.getBaseContext(), Activity_Updated.class));
                activity.finish();
        }
    }

    /**
     * Every path ends in proceed(). The dialog is shown only on API 18 and later, when the debug
     * geography is EEA or the request comes from the EEA or an unknown place, and proceed() then
     * runs from its onDone.
     */
    public final void checkConsent() {

        if (AppConfig.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // Setting the debug geography to EEA lets a test device take the consent dialog path
            // from anywhere.
            if (ConsentInformation.getInstance(splashHelper.context).getDebugGeography() == DebugGeography.DEBUG_GEOGRAPHY_EEA
                    || ConsentInformation.getInstance(splashHelper.context).isRequestLocationInEeaOrUnknown()) {

                new ConsentManager(this, new DoneCallback() {
                    @Override
                    public void onDone() {
                        proceed();
                    }
                }).requestConsent();

            } else {

                proceed();
            }

        } else {
            proceed();
        }
    }

    @Override
    public void g(e_2 billingResult, List<f> purchases) {

        // Only result code 7 is acted on. It is saved to preferences for later runs and also set
        // in memory for this session. Other codes leave isEnabled untouched.
        switch (billingResult.a) {

            case 7:
                preferences.edit().putBoolean("adFree", true).apply();
                AppConfig.isEnabled = true;
                break;
        }
    }

    // Background task started in onCreate
    public AppDataLoader dataLoader;

    /**
     * Set by initializeAds from MoPub. It is null before that, or when MoPub has no manager.
     */
    public PersonalInfoManager personalInfoManager;

    /** Ad settings of the splash; AdHelper.showExitDialog finishes activity on Close. */
    public static class SplashCallback implements AdConfig {
        public final Activity_Splash activity;

        public SplashCallback(Activity_Splash activity) {
            this.activity = activity;
        }
    }
}
