/*
 * Robolectric tests of the main screen reached through the splash. They cover the today card,
 * whose title follows the hour, the gallery, privacy, rate and share buttons, the exit dialog
 * shown on back, and the rate prompt whose rules live in the <package>.appirater preferences. Each
 * test starts a server and waits for Activity_Main. Several tests set static AppConfig fields to
 * choose a branch and then rebuild the views. The rate prompt tests edit the preferences and build
 * fresh Activity_Main instances, so each start checks the rules again.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppConfig;
import server.WishesServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private WishesServer server;
    private Activity_Main main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        main = AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Main.class);
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.closeWindows();
    }

    private String todayText() {
        // Shows the hour's greeting or the text chosen when that branch is off.
        return ((TextView) main.findViewById(R.id.tv_today)).getText().toString();
    }

    /** Clicks a button of the latest alert dialog; the dialog hands the click on through the looper. */
    private static void clickPrompt(int which) {
        // which is one of the AlertDialog.BUTTON_ constants; idling runs the handler the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences rater() {
        // The prompt's counters and flags live in this preference file, opened in private mode 0.
        return app.getSharedPreferences(app.getPackageName() + ".appirater", 0);
    }

    @Test
    public void todayCardShowsTheGreetingAndTodaysPictureAndOpensTheSlides() throws Exception {
        // The today picture path joins the first productIds entry, with spaces as %20, and the
        // first keywords entry.
        String picture = "GET /today/" + AppConfig.productIds[0].replace(" ", "%20") + "/" + AppConfig.keywords[0];
        AppDriver.runUntil(main, a -> server.requests().contains(picture)
                && ((ImageView) a.findViewById(R.id.iv_today)).getDrawable() != null, 20000);
        assertTrue(server.requests().contains(picture));
        int hour = AppConfig.bannerRefreshCount;
        String[] greetings = {"Good Night", "Good Morning", "Good Afternoon", "Good Evening"};
        // AppConfig.bannerRefreshCount is read as the hour: 5–11 morning, 12–16 afternoon, 17–19
        // evening, anything else night. For example, 16 picks index 2, "Good Afternoon".
        assertEquals(greetings[hour >= 5 && hour < 12 ? 1 : hour >= 12 && hour < 17 ? 2 : hour >= 17 && hour < 20 ? 3 : 0], todayText());

        // Tapping the picture opens the slides at 0 over the today arrays and sets isFromToday.
        main.findViewById(R.id.iv_today).performClick();
        Intent slides = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(0, slides.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(AppConfig.keywords, slides.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(AppConfig.productIds, slides.getStringArrayExtra("IMAGE_CATNAME"));
        assertArrayEquals(AppConfig.tags, slides.getStringArrayExtra("ITEMID"));
        assertTrue(AppConfig.isFromToday);
    }

    @Test
    public void greetingFollowsTheHourAndTheCardHidesWithoutTodaysPictures() {
        // Hours on both sides of each boundary at 5, 12, 17 and 20.
        int[] hours = {4, 5, 11, 12, 16, 17, 19, 20};
        String[] expected = {"Good Night", "Good Morning", "Good Morning", "Good Afternoon", "Good Afternoon",
                "Good Evening", "Good Evening", "Good Night"};
        for (int i = 0; i < hours.length; i++) {
            AppConfig.bannerRefreshCount = hours[i];
            main.initViews();
            assertEquals("hour " + hours[i], expected[i], todayText());
        }
        // With interstitialShowCount at 0, the card shows "Today Selection" in place of a
        // greeting.
        AppConfig.interstitialShowCount = 0;
        main.initViews();
        assertEquals("Today Selection", todayText());

        // With isAdsEnabled false, initViews hides the whole today card.
        AppConfig.isAdsEnabled = false;
        main.initViews();
        assertEquals(View.GONE, main.findViewById(R.id.rl_today).getVisibility());
    }

    @Test
    public void galleryAndPrivacyButtonsOpenTheirScreens() throws Exception {
        // Opening the gallery clears the flag that the today picture set.
        AppConfig.isFromToday = true;
        main.findViewById(R.id.button_gallery).performClick();
        assertNotNull(AppDriver.runUntilOn(main, NavigationDrawerMain.class));
        assertFalse(AppConfig.isFromToday);

        main.findViewById(R.id.button_privacy).performClick();
        ActivityPrivacy privacy = AppDriver.runUntilOn(main, ActivityPrivacy.class);
        assertTrue(shadowOf(privacy.webView).getLastLoadDataWithBaseURL().data.contains("Privacy"));
    }

    @Test
    public void rateOpensTheMarketLinkOrElseTheWebLink() {
        // With activity checks on, a start only succeeds for an intent that resolves. First only
        // the web link resolves; once the market link does too, it is preferred.
        shadowOf(app).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.rewardAdId));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.bannerAdId));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        main.findViewById(R.id.button_rateapp).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        main.findViewById(R.id.button_rateapp).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheAppNameAndTheWebLink() {
        main.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the share_app string, the quoted app name and the web link, on
        // separate lines.
        assertEquals(main.getString(R.string.share_app) + "\n\"" + main.getString(R.string.app_name) + "\"\n"
                + AppConfig.bannerAdId, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsThePlainOrTheBannerExitDialog() {
        // By default the exit dialog hides its ad section, and No closes it.
        main.onBackPressed();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, plain.findViewById(R.id.dialog_ads).getVisibility());
        plain.findViewById(R.id.button_no).performClick();
        assertFalse(plain.isShowing());

        // With isVisible set, the dialog fills an ad box whose click opens its link; the flag is
        // reset so the next case gets the default.
        AppConfig.isVisible = true;
        main.onBackPressed();
        Dialog withAd = ShadowDialog.getLatestDialog();
        assertEquals("More greetings", ((TextView) withAd.findViewById(R.id.text_ads_title)).getText().toString());
        assertEquals("Cards and wishes for every day", ((TextView) withAd.findViewById(R.id.text_ads_body)).getText().toString());
        withAd.findViewById(R.id.ads_box).performClick();
        assertEquals(Uri.parse("http://127.0.0.1/more"), shadowOf(main).getNextStartedActivity().getData());
        AppConfig.isVisible = false;

        // sixthOptionValue 2 picks a different exit layout with a banner view and no ad box, still
        // with a Yes button.
        AppConfig.sixthOptionValue = 2;
        main.onBackPressed();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertNotNull(banner.findViewById(R.id.adView));
        assertNull(banner.findViewById(R.id.dialog_ads));
        assertNotNull(banner.findViewById(R.id.button_yes));
    }

    @Test
    public void ratePromptFollowsTheLaunchDayAndReminderRules() {
        // The launch through the splash counted once; four more launches are needed.
        assertEquals(1, rater().getLong("launch_count", 0));
        // Clears the dialog record, so the null check sees only prompts from the launches below.
        ShadowAlertDialog.reset();
        // Three counted launches and a first launch four days back: the next launch makes four,
        // which does not prompt, and the one after makes five, which does.
        rater().edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        Robolectric.buildActivity(Activity_Main.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.buildActivity(Activity_Main.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remind me later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        clickPrompt(AlertDialog.BUTTON_NEUTRAL);
        // Remind me later stores the time it was pressed.
        assertTrue(rater().getLong("date_reminder_pressed", 0) > 0);

        // Within the reminder days no prompt, even with enough launches.
        ShadowAlertDialog.reset();
        // The enough-launches condition still holds, but the fresh reminder holds the prompt back.
        Robolectric.buildActivity(Activity_Main.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A reminder three days old lets the prompt return; No thanks then sets dontshow.
        rater().edit().putLong("date_reminder_pressed", System.currentTimeMillis() - 3 * DAY).commit();
        Robolectric.buildActivity(Activity_Main.class).setup();
        clickPrompt(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("dontshow", false));

        // After "No thanks" launches are no longer counted.
        long count = rater().getLong("launch_count", 0);
        // With dontshow set, a start leaves launch_count unchanged.
        Robolectric.buildActivity(Activity_Main.class).setup();
        assertEquals(count, rater().getLong("launch_count", 0));
    }

    @Test
    public void rateInThePromptOpensTheStoreAndStopsThePrompt() {
        ShadowAlertDialog.reset();
        // Ten launches, versioncode 20 and five events bring the prompt; Rate sets rateclicked and
        // opens the package's market page.
        rater().edit().putLong("launch_count", 10).putInt("versioncode", 20).putLong("event_count", 5).commit();
        Robolectric.buildActivity(Activity_Main.class).setup();
        clickPrompt(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rater().getBoolean("rateclicked", false));
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        // A new version code starts the count again.
        rater().edit().putBoolean("rateclicked", false).putInt("versioncode", 19).commit();
        // The stored version code now differs from 20, so the counters restart and this launch
        // leaves launch_count at 1.
        Robolectric.buildActivity(Activity_Main.class).setup();
        assertEquals(1, rater().getLong("launch_count", 0));
    }

    @Test
    public void turningTheScreenRebuildsTheViewsWithTheirListeners() throws Exception {
        Button before = main.findViewById(R.id.button_gallery);
        // The land qualifier plus onConfigurationChanged inflate a new layout, so the button is a
        // new view instance.
        RuntimeEnvironment.setQualifiers("+land");
        main.onConfigurationChanged(main.getResources().getConfiguration());
        Button after = main.findViewById(R.id.button_gallery);
        assertTrue(before != after);
        assertEquals("Today Selection", todayText());

        // The new button still opens the gallery, so its listener was set again.
        after.performClick();
        assertNotNull(AppDriver.runUntilOn(main, NavigationDrawerMain.class));
    }
}
