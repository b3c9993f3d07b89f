/*
 * Robolectric tests of the gallery screen. They cover its drawer of five rows, the fragment each
 * row puts in R.id.container, how those fragments load from the server and retry, the favourites
 * and latest-picture databases, and the about page's ad consent switch. setUp starts a server,
 * goes from the splash to the main screen, then opens the gallery and waits for the category list,
 * so every test begins with the Categories row shown. pick() clicks a drawer row and runs queued
 * looper work. await() runs the looper until its condition holds and then asserts it. awaitList()
 * waits for a list that has its adapter.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.StrictMode;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.os.strictmode.Violation;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppConfig;
import app.ads.InterstitialLoadCallback;
import app.database.FavoriteDbHelper;
import app.database.LatestDbHelper;
import app.wishes.ui.AboutFragment;
import app.wishes.ui.CategoryListFragment;
import app.wishes.ui.DrawerAdapter;
import server.WishesServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Loopback port 1, used to make a server URL unreachable.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    private WishesServer server;
    private Activity_Main main;
    /**
     * Replaced by openGallery() and by the recreation test; every helper reads the current value.
     */
    private NavigationDrawerMain nav;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        main = AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Main.class);
        openGallery();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.closeWindows();
    }

    private NavigationDrawerMain openGallery() throws Exception {
        main.findViewById(R.id.button_gallery).performClick();
        nav = AppDriver.runUntilOn(main, NavigationDrawerMain.class);
        // The category list only exists once the gallery opens with the Categories row selected.
        awaitList(R.id.lsv_allphotos);
        return nav;
    }

    private void await(Predicate<Activity> done) throws Exception {
        AppDriver.runUntil(nav, done, 20000);
        // Testing the condition again turns a wait that ended without it into a failure.
        assertTrue(done.test(nav));
    }

    private <T extends AdapterView<?>> T awaitList(int id) throws Exception {
        // Requires the adapter as well, since the list view can be present before its data has
        // loaded.
        await(a -> a.findViewById(id) != null && ((AdapterView<?>) a.findViewById(id)).getAdapter() != null);
        return nav.findViewById(id);
    }

    private void pick(int row) throws Exception {
        RecyclerView list = nav.navigationDrawerFragment.drawerList;
        // A row that is off screen has no view holder until the list scrolls to it, so the click
        // waits for one to be bound.
        list.scrollToPosition(row);
        await(a -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs the work the click posted, such as swapping the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames, so that the drawer slides to its end. */
    private void settle() {
        // 60 frames of 16 ms each give the drawer 960 ms of looper time, with a draw into a
        // 320×470 bitmap after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            nav.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void tap(AdapterView<?> list, int position) {
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted; for example, position 2 with row 0 first visible is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private Fragment content() {
        // The fragment the last picked row put in the container.
        return nav.getFragmentManager().findFragmentById(R.id.container);
    }

    private DrawerAdapter rows() {
        return (DrawerAdapter) nav.navigationDrawerFragment.drawerList.getAdapter();
    }

    private void assertSlides(int position, String[] images, String[] names) {
        // Takes the intent off nav's started-activity queue, so each call checks the next start.
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(SlideImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(images, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(names, intent.getStringArrayExtra("IMAGE_CATNAME"));
    }

    @Test
    public void drawerOpensUntilLearnedAndAPickedRowIsMarkedAndShown() throws Exception {
        NavigationDrawerFragment drawer = nav.navigationDrawerFragment;
        assertTrue(nav.toolbar.isShown() && nav.getSupportActionBar() != null);
        ArrayList<String> titles = new ArrayList<>();
        rows().items.forEach(row -> titles.add(row.title));
        // Rows in drawer order. On a first visit the drawer starts open with row 2, Categories,
        // checked.
        assertEquals(Arrays.asList("Recent", "Favorites", "Categories", "Privacy Policy", "About"), titles);
        assertTrue(drawer.isDrawerOpen());
        assertEquals(2, rows().checkedPosition);
        assertTrue(content() instanceof CategoryListFragment);

        // Row 4 is About; settle() lets the closing slide finish before the open state is read.
        pick(4);
        settle();
        assertFalse(drawer.isDrawerOpen());
        assertEquals(4, rows().checkedPosition);
        assertTrue(content() instanceof AboutFragment);

        // Opened by hand, the drawer is learned and stays shut on the next visit.
        ArrayList<View> toggle = new ArrayList<>();
        // The toolbar toggle is found by its content description, the drawer_open string.
        nav.toolbar.findViewsWithText(toggle, nav.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen());
        // Opening the drawer by hand stores navigation_drawer_learned, so a later visit starts
        // with the drawer shut.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(nav).getBoolean("navigation_drawer_learned", false));
        assertFalse(openGallery().navigationDrawerFragment.isDrawerOpen());
    }

    @Test
    public void selectionSurvivesRecreationWithoutReopeningTheDrawer() throws Exception {
        // A second gallery instance built straight from the same intent, so the test holds a
        // controller it can recreate.
        var controller = Robolectric.buildActivity(NavigationDrawerMain.class, nav.getIntent()).setup();
        nav = controller.get();
        awaitList(R.id.lsv_allphotos);
        pick(1);
        // After recreation the picked row 1, Favorites, is checked again and its fragment is back,
        // with the drawer still closed.
        nav = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows().checkedPosition);
        assertTrue(content() instanceof FavoriteFragment);
        assertFalse(nav.navigationDrawerFragment.isDrawerOpen());
    }

    @Test
    public void recentLoadsTheLatestPicturesIntoTheTableAndATapOpensTheSlides() throws Exception {
        pick(0);
        // Recent shows six pictures in two columns, and the same rows are stored in Latesttable.
        GridView grid = awaitList(R.id.latest_grid);
        assertEquals(2, grid.getNumColumns());
        assertEquals(6, grid.getAdapter().getCount());
        String[] images = {"flowers_4.png", "fireworks_3.png", "newyear_4.png", "flowers_3.png", "flowers_2.png",
            "fireworks_2.png"};
        String[] names = {"Flowers", "Fireworks", "New Year", "Flowers", "Flowers", "Fireworks"};
        try (SQLiteDatabase db = new LatestDbHelper(nav).getReadableDatabase()) {
            // group_concat over rows ordered by id joins one column with commas; formatted() fills
            // in the column name.
            String sql = "SELECT group_concat(%s) FROM (SELECT * FROM Latesttable ORDER BY id)";
            assertEquals(String.join(",", names), DatabaseUtils.stringForQuery(db, sql.formatted("imagelatestname"), null));
            assertEquals(String.join(",", images), DatabaseUtils.stringForQuery(db, sql.formatted("imageurl"), null));
        }

        // The banner reports no fill: the ad area hides what it tried.
        ViewGroup ads = content().getView().findViewById(R.id.adView);
        // The ad area ends with two children, both hidden once the banner reports no fill.
        await(a -> ads.getChildCount() == 2 && ads.getChildAt(0).getVisibility() == View.GONE
                && ads.getChildAt(1).getVisibility() == View.GONE);

        // Tapping cell 2 opens the slides at 2 over all six pictures.
        tap(grid, 2);
        assertSlides(2, images, names);
    }

    @Test
    public void recentRetriesOnceOnTheFallbackServerThenReportsTheError() throws Exception {
        // Production and staging are dead: the retry goes to the fallback, whose URL then replaces
        // productionUrl. This path leaves region equal to sessionToken.
        AppConfig.productionUrl = AppConfig.stagingUrl = DEAD;
        AppConfig.fallbackUrl = server.url();
        pick(0);
        assertEquals(6, awaitList(R.id.latest_grid).getAdapter().getCount());
        assertEquals(server.url(), AppConfig.productionUrl);
        assertEquals(AppConfig.sessionToken, AppConfig.region);

        // With all three dead, the single retry also fails and Recent shows its connection error
        // toast.
        AppConfig.productionUrl = AppConfig.stagingUrl = AppConfig.fallbackUrl = DEAD;
        pick(0);
        await(a -> ShadowToast.showedToast("Server Connection Error"));
    }

    @Test
    public void categoriesShowNamesAndPicturesAndATapOpensTheCategory() throws Exception {
        AdapterView<?> list = awaitList(R.id.lsv_allphotos);
        // The rows show the five names, and each category picture is fetched as
        // /categories/cat_<name>.png.
        assertEquals(Arrays.asList("New Year", "Fireworks", "Flowers", "Wishes", "Quotes"), AppDriver.texts(list));
        for (String picture : new String[] {"newyear", "fireworks", "flowers", "wishes", "quotes"}) {
            await(a -> server.requests().contains("GET /categories/cat_" + picture + ".png"));
        }

        // This tap asks for an interstitial, which reports no fill.
        AppConfig.index = AppConfig.maxRetries - 1;
        tap(list, 3);
        assertNull(shadowOf(nav).peekNextStartedActivity());
        AppDriver.runUntilOn(nav, Activity_CategoryItem.class);
        assertEquals("M", AppConfig.buttonLabel);
        assertEquals("4", AppConfig.userAgentSuffix);
        assertEquals("Wishes", AppConfig.refererUrl);

        // An interstitial that loads but fails to show opens the category too.
        CategoryListFragment categories = (CategoryListFragment) content();
        // The load callback is called directly with the data helper, row 3 and "cats".
        new InterstitialLoadCallback(categories.dataHelper, 3, "cats").onAdLoaded(new InterstitialAd());
        assertEquals(Activity_CategoryItem.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingRecentAndCategoriesWhileTheyLoadLeavesTheGalleryRunning() throws Exception {
        // Rows are switched without waiting for loads; executePendingTransactions applies each
        // swap at once, so Recent and Categories are replaced while they still load.
        for (int row : new int[] {0, 2, 4}) {
            nav.navigationDrawerFragment.selectItem(row);
            nav.getFragmentManager().executePendingTransactions();
        }
        // Passes once no dialog is still showing, so the loading dialogs of the replaced fragments
        // were closed.
        await(a -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(content() instanceof AboutFragment);
    }

    @Test
    public void categoriesRetryOnceOnTheOtherServerThenReportTheError() throws Exception {
        // Production and fallback are dead: the retry goes to staging. This path leaves region
        // equal to userToken, unlike the Recent path.
        AppConfig.productionUrl = AppConfig.fallbackUrl = DEAD;
        AppConfig.stagingUrl = server.url();
        pick(2);
        assertEquals(5, awaitList(R.id.lsv_allphotos).getAdapter().getCount());
        assertEquals(server.url(), AppConfig.productionUrl);
        assertEquals(AppConfig.userToken, AppConfig.region);

        // With all three dead, Categories shows its own error toast after the retry.
        AppConfig.productionUrl = AppConfig.stagingUrl = AppConfig.fallbackUrl = DEAD;
        pick(2);
        await(a -> ShadowToast.showedToast("Error retrieved data from web!"));
    }

    @Test
    public void favouritesShowTheStoredPicturesAndATapOpensTheSlidesOverThem() throws Exception {
        // Collects only leaked SQLite object violations; Runnable::run delivers each one on the
        // thread that reports it.
        List<Violation> leaks = new ArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> {
                    if (v instanceof SqliteObjectLeakedViolation) leaks.add(v);
                }).build());
        pick(1);
        // Favourites reuses the latest_grid id and is empty with no stored rows.
        assertEquals(0, awaitList(R.id.latest_grid).getAdapter().getCount());

        // Rows are written straight to the Favorite table; try-with-resources closes the database.
        try (SQLiteDatabase db = new FavoriteDbHelper(nav).getWritableDatabase()) {
            db.execSQL("INSERT INTO Favorite(imagecatname, imageurl) VALUES"
                    + " ('Flowers', 'flowers_1.png'), ('New Year', 'newyear_2.png')");
        }
        // Picking the row again rebuilds the fragment, which reads the new rows.
        pick(1);
        AdapterView<?> grid = awaitList(R.id.latest_grid);
        assertEquals(2, grid.getAdapter().getCount());
        await(a -> server.requests().contains("GET /images/New%20Year/newyear_2.png"));
        tap(grid, 1);
        assertSlides(1, new String[] {"flowers_1.png", "newyear_2.png"}, new String[] {"Flowers", "New Year"});

        // The slides look each picture up; no query leaves its cursor to the collector.
        new FavoriteDbHelper(nav).getFavoritesByUrl("flowers_1.png");
        // Up to 50 rounds of collection and finalization, 20 ms apart, ending early once a leak is
        // recorded; an unclosed cursor is only reported when it is finalized.
        for (int i = 0; i < 50 && leaks.isEmpty(); i++) {
            System.gc();
            System.runFinalization();
            Thread.sleep(20);
        }
        // The lax policy is restored before asserting, so a failure does not leave leak detection
        // on.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(new ArrayList<>(), leaks);
    }

    @Test
    public void privacyRowOpensThePrivacyPage() throws Exception {
        pick(3);
        // Row 3 opens a separate activity whose web view is loaded from HTML data, not a URL.
        ActivityPrivacy privacy = AppDriver.runUntilOn(nav, ActivityPrivacy.class);
        assertTrue(shadowOf(privacy.webView).getLastLoadDataWithBaseURL().data.contains("<h2>Privacy Policy</h2>"));
    }

    @Test
    public void aboutShowsVersionConnectionAndConsentAndTheSwitchStoresTheChoice() throws Exception {
        // No choice stored yet: non-personalized.
        pick(4);
        // With no stored choice, the switch is off and AdColony gets the GDPR consent string "0".
        assertFalse(((Switch) content().getView().findViewById(R.id.switch_consent)).isChecked());
        assertEquals("0", AdColonyMediationAdapter.getAppOptions().getGDPRConsentString());

        // The consent status is stored first; picking row 4 again rebuilds the about view from it.
        ConsentInformation.getInstance(nav).setConsentStatus(ConsentStatus.PERSONALIZED);
        pick(4);
        View about = content().getView();
        // The first three texts are the version string built with AppConfig.region and a trailing
        // G, the studio name and the connect label.
        assertEquals(Arrays.asList("Version 2.0" + AppConfig.region + "G", "Example Studio", "[m] Connect"),
                AppDriver.texts(about).subList(0, 3));
        Switch consent = about.findViewById(R.id.switch_consent);
        assertTrue(consent.isChecked());
        assertTrue(AppDriver.texts(about).contains("Show Personalized Ads"));

        // Switching off stores NON_PERSONALIZED, and AdColony keeps the string "0".
        consent.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(nav).getConsentStatus());
        assertEquals("0", AdColonyMediationAdapter.getAppOptions().getGDPRConsentString());
        pick(4);
        about = content().getView();
        assertFalse(((Switch) about.findViewById(R.id.switch_consent)).isChecked());
        assertTrue(AppDriver.texts(about).contains("Show Non-Personalized Ads"));
    }
}
