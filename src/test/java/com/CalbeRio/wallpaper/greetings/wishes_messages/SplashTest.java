/*
 * Runs the app in Robolectric from Activity_Splash against a local WishesServer and checks where
 * each case leads: a server answer, a failed connection, no network, a newer version, a consent
 * state or a store answer. setUp starts a new server for each test, and tearDown stops it, closes
 * windows through AppDriver and sets the billing stub back to owning nothing. AppConfig fields are
 * static and outlive a launch, so a test that launches twice calls AppDriver.resetConfig in
 * between. The helpers launchToMain and awaitDialog wrap AppDriver's run loops for the two ends
 * most tests wait on, Activity_Main or an alert dialog.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppConfig;
import app.ads.HttpJsonClient;
import c.c.a.a.b_2;
import server.WishesServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Port 1 on the loopback address, where a connection is normally refused at once; it serves as
     * a server that cannot be reached.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    private WishesServer server;
    /**
     * The same application object the launched activities use, so its preferences, connectivity
     * service and package manager are the ones the app sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so request lists and values set with put never carry over
        // from one test to the next.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.closeWindows();
        // The owned flag is a static field of the billing stub, so without this reset the ad-free
        // test would leave later tests owning the item.
        b_2.setItemOwnedForTest(false);
    }

    /**
     * Launches the splash with an empty intent and returns Activity_Main once a launch has reached
     * it.
     */
    private Activity_Main launchToMain() throws Exception {
        return AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Main.class);
    }

    private static AlertDialog awaitDialog(Activity_Splash splash) throws Exception {
        // ShadowAlertDialog keeps the latest dialog for the whole test, so any dialog shown
        // earlier in the same test would end this wait at once.
        AppDriver.runUntil(splash, a -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlineLaunchFetchesConfigAndOpensMain() throws Exception {
        Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());
        assertEquals("Version 2.0G", ((TextView) splash.findViewById(R.id.textVer)).getText().toString());

        AppDriver.runUntilOn(splash, Activity_Main.class);
        assertTrue(splash.isFinishing());
        // The first recorded request is also the failure message, so a failed check prints exactly
        // what the app sent.
        assertTrue(server.requests().get(0), server.requests().get(0).startsWith(
                "POST /atv5.php?pk=com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages&vc=20&sto=GG&hr="));
        // The option digits "100001": first option on, sixth option 1 (the plain exit dialog).
        assertTrue(AppConfig.firstOption);
        assertFalse(AppConfig.secondOption);
        assertEquals(1, AppConfig.sixthOptionValue);
        // The reward ad id holds the store link for this package, as the server's answer gives it.
        assertEquals("market://details?id=" + app.getPackageName(), AppConfig.rewardAdId);
    }

    @Test
    public void failedPrimaryRetriesOnTheFallbackServer() throws Exception {
        // The primary accepts the connection but never answers, so the fallback is set in time.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The socket has a backlog of 5 and nothing ever accepts or reads from it, so the
            // app's request connects and then waits with no reply.
            String silentUrl = "http://127.0.0.1:" + silent.getLocalPort();
            AppDriver.pointAt(silentUrl, silentUrl);
            Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());
            // Set after launch but before the looper runs, so it is in place when the primary
            // request gives up.
            AppConfig.fallbackUrl = server.url();

            AppDriver.runUntilOn(splash, Activity_Main.class);
            assertEquals("Connecting to server...", ShadowToast.getTextOfLatestToast());
            // After the retry, the production URL is the fallback that answered.
            assertEquals(server.url(), AppConfig.productionUrl);
            assertTrue(splash.initialized);
        }
    }

    @Test
    public void secondFailureShowsTheErrorDialog() throws Exception {
        // Primary and fallback both point at the refused port, so the retry fails too.
        AppDriver.pointAt(DEAD, DEAD);
        Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());

        AlertDialog dialog = awaitDialog(splash);
        assertEquals("Error[1]: Failed to connect to server", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("[A35."));
        assertEquals("Connecting to server...", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void offlineShowsNoInternetAndFetchesNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports no network and the splash
        // stops before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());

        AlertDialog dialog = awaitDialog(splash);
        assertEquals("Error[0]: No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.no_internet_chk), shadowOf(dialog).getMessage().toString());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhenTheSdkIsHighEnough() throws Exception {
        // The same server answers both launches, so vla stays 9.9 for the second launch while only
        // apidu changes.
        server.put("vla", "9.9");
        server.put("apidu", "99");
        // With apidu 99 the newer vla does not stop the launch, and it still reaches
        // Activity_Main.
        assertNotNull(launchToMain());

        AppDriver.resetConfig();
        server.put("apidu", "19");
        Activity_Updated updated = AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Updated.class);

        // No app takes the market link here, so the web link opens.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity resolves an intent, so
        // only the web intent registered here can start; AppConfig.bannerAdId holds that web link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.bannerAdId));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        updated.findViewById(R.id.button_updated).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(updated).getNextStartedActivity().getData());

        // Back on the update screen finishes it rather than going on to Activity_Main.
        updated.onBackPressed();
        assertTrue(updated.isFinishing());
    }

    @Test
    public void eeaUserWithUnknownConsentChoosesInTheFormAndTheLaunchGoesOn() throws Exception {
        // Debug geography makes the consent library treat the device as in the EEA, so the consent
        // form appears with status still unknown.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());
        // The wait needs a showing dialog with a negative button, which is what separates the
        // consent form from other dialogs.
        AppDriver.runUntil(splash, a -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE) != null, 20000);

        // The negative choice gives NON_PERSONALIZED, and AdColony gets the GDPR consent string
        // "0".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.runUntilOn(splash, Activity_Main.class);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals("0", AdColonyMediationAdapter.getAppOptions().getGDPRConsentString());

        // A known choice goes on at once.
        AppDriver.resetConfig();
        // Clears the first launch's form so it cannot be mistaken for a new dialog.
        ShadowAlertDialog.reset();
        // A stored PERSONALIZED status needs no form, and AdColony gets "1".
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        launchToMain();
        assertEquals("1", AdColonyMediationAdapter.getAppOptions().getGDPRConsentString());
        assertEquals("PERSONALIZED", AppConfig.consentChoice);
    }

    @Test
    public void aUserInTheEeaIsAskedWithoutDebugGeographyAndClosingTheFormKeepsAdsNonPersonalized() throws Exception {
        // Sets the location answer to in the EEA or unknown directly, with no debug geography.
        ConsentInformation.getInstance(app).requestLocationInEeaOrUnknown = true;
        Activity_Splash splash = AppDriver.launch(Activity_Splash.class, new Intent());
        AppDriver.runUntil(splash, a -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);

        // Cancelling leaves the status UNKNOWN, yet the launch goes on with non-personalized ads
        // and the consent string "0".
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppDriver.runUntilOn(splash, Activity_Main.class);
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals("0", AdColonyMediationAdapter.getAppOptions().getGDPRConsentString());
        assertEquals("NON_PERSONALIZED", AppConfig.consentChoice);
    }

    @Test
    public void theConfigClientAnswersNullForAFailedRequestAndNotThePreviousAnswer() {
        HttpJsonClient client = new HttpJsonClient();
        // One client first gets a real answer with the HDwallact key.
        assertTrue(client.sendRequest(server.url() + "/atv5.php", "POST", new HashMap<>()).has("HDwallact"));
        // A failed request on that same client gives null, so an earlier answer is not returned
        // again.
        assertNull(client.sendRequest(server.url() + "/missing", "GET", new HashMap<>()));
        // A malformed address gives null rather than throwing.
        assertNull(new HttpJsonClient().sendRequest("no address", "POST", new HashMap<>()));
    }

    @Test
    public void adFreeIsRestoredOnlyWhenTheStoreSaysItIsOwned() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        launchToMain();
        // The first launch clears gg_firstrun; with the store owning nothing, no adFree key is
        // stored and ad-free stays off.
        assertFalse(prefs.getBoolean("gg_firstrun", true));
        assertFalse(AppConfig.isEnabled);
        assertFalse(prefs.contains("adFree"));

        // Removing gg_firstrun makes the next launch run the first-run store query again.
        prefs.edit().remove("gg_firstrun").commit();
        // The billing stub now answers with code 7 and one "adfree" purchase, which the launch
        // stores as adFree true.
        b_2.setItemOwnedForTest(true);
        launchToMain();
        assertTrue(prefs.getBoolean("adFree", false));
        assertTrue(AppConfig.isEnabled);

        // Later runs read the stored answer without asking the store.
        b_2.setItemOwnedForTest(false);
        // The store now owns nothing, so ad-free staying on can only come from the stored adFree
        // value.
        AppDriver.resetConfig();
        launchToMain();
        assertTrue(AppConfig.isEnabled);
    }

    @Test
    public void processLifecycleTracksBackground() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the splash stays on its error dialog and never goes on to Activity_Main, so its
        // own lifecycle moves the process.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The platform creates the manifest's providers at start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup creates, starts and resumes the splash, so the process counts as in the
        // foreground.
        ActivityController<Activity_Splash> controller = Robolectric.buildActivity(Activity_Splash.class).setup();
        assertFalse(AppConfig.inBackground);

        controller.pause().stop();
        // ProcessLifecycleOwner delays the stop it reports by a short timeout after the last
        // activity stops, so the clock is moved a second ahead for it to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppConfig.inBackground);

        // Starting again is reported with no delay, so running the posted work is enough.
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.inBackground);
    }
}
