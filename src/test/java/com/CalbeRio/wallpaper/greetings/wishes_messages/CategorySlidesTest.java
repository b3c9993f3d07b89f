/*
 * Robolectric tests that drive the app from the splash screen through the main screen and the
 * gallery into one category's item grid, and from there into the picture or message slides. They
 * check the requests the local WishesServer receives and the extras each intent carries. The
 * helpers build on each other: categories() waits for the five-row list and stores the gallery
 * activity in drawer, tap() reads that field, and openCell() clicks a grid cell. So within a test,
 * categories() must run before tap(). Several tests point AppConfig server URLs at an unreachable
 * address to force the retry and failure paths.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppConfig;
import app.database.FavoriteDbHelper;
import app.gallery.adapter.MessageRecyclerAdapter;
import app.gallery.adapter.SuggestAdapter;
import app.wishes.ui.CachedWallpaper;
import app.wishes.ui.NamedLink;
import server.WishesServer;

@RunWith(RobolectricTestRunner.class)
public class CategorySlidesTest {
    /**
     * Loopback port 1: a URL that no request from these tests reaches, used to make one or more of
     * the AppConfig servers fail.
     */
    private static final String DEAD = "http://127.0.0.1:1";
    /**
     * The names the server lists for the first category, in order; the grid, the intents and the
     * slide URLs are all checked against this order.
     */
    private static final String[] NEW_YEAR = {"newyear_1.png", "newyear_2.png", "newyear_3.png", "newyear_4.png"};
    private WishesServer server;
    /**
     * Set by categories() and read by tap(), so tap() only works after categories() has run in the
     * same test.
     */
    private NavigationDrawerMain drawer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so the request log that wallpaperRequests() counts starts
        // empty.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.closeWindows();
    }

    /** Splash, main, gallery: the category list once it holds the five categories. */
    private ListView categories() throws Exception {
        // Starts at the splash screen and lets it hand over to the main screen, as a user launch
        // would.
        Activity_Main main = AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Main.class);
        main.findViewById(R.id.button_gallery).performClick();
        drawer = AppDriver.runUntilOn(main, NavigationDrawerMain.class);
        // The null check comes first because getCount() on a missing list would throw; waiting for
        // exactly five rows means the category load has finished, not just started.
        AppDriver.runUntil(drawer, a -> a.findViewById(R.id.lsv_allphotos) != null
                && ((ListView) a.findViewById(R.id.lsv_allphotos)).getCount() == 5, 20000);
        return drawer.findViewById(R.id.lsv_allphotos);
    }

    /** Taps a category row; runs until its items are shown or the screen leaves. */
    private Activity_CategoryItem tap(ListView list, int row) throws Exception {
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, row, row);
        Activity_CategoryItem items = AppDriver.runUntilOn(drawer, Activity_CategoryItem.class);
        // Also stops on isFinishing(), which is the state a failed load ends in, so the failure
        // test gets the activity back instead of waiting out the limit.
        AppDriver.runUntil(items, a -> items.gridView.getAdapter() != null || items.isFinishing(), 20000);
        return items;
    }

    /**
     * Clicks grid cell pos and returns the next activity of the requested type, for pictures or
     * messages alike.
     */
    private <T extends Activity> T openCell(Activity_CategoryItem items, int pos, Class<T> type) throws Exception {
        items.gridView.performItemClick(null, pos, pos);
        return AppDriver.runUntilOn(items, type);
    }

    /**
     * Row 0 is the New Year picture category, so pos indexes NEW_YEAR.
     */
    private SlideImageActivity newYearSlides(int pos) throws Exception {
        return openCell(tap(categories(), 0), pos, SlideImageActivity.class);
    }

    /**
     * Counts only category list requests, for any cat_id; requests sent to DEAD never reach the
     * server and so are not counted.
     */
    private long wallpaperRequests() {
        return server.requests().stream().filter(r -> r.startsWith("POST /wallpaper.php?app=wishes&cat_id=")).count();
    }

    @Test
    public void pictureCategoryShowsItsPicturesInAGridAndATapOpensThePictureSlides() throws Exception {
        Activity_CategoryItem items = tap(categories(), 0);
        // Row 0 is sent as cat_id=1 with ctype=P, the picture type.
        assertTrue(server.requests().contains("POST /wallpaper.php?app=wishes&cat_id=1&ctype=P"));
        assertEquals("New Year", items.getTitle().toString());
        assertArrayEquals(NEW_YEAR, items.imageArray);
        // categoryName holds one entry per picture, not one per category, so it stays parallel to
        // imageArray.
        assertArrayEquals(new String[] {"New Year", "New Year", "New Year", "New Year"}, items.categoryName);
        SuggestAdapter adapter = (SuggestAdapter) items.gridView.getAdapter();
        // Picture categories use the image grid layout, and each cell is an ImageView sized to the
        // computed column width.
        assertEquals(R.layout.lsv_item_gridwallpaper, adapter.layoutResId);
        assertEquals(4, adapter.getCount());
        View cell = adapter.getView(1, null, items.gridView);
        assertTrue(cell instanceof ImageView);
        assertEquals(items.columnWidth, cell.getLayoutParams().width);

        // The tapped position and both full arrays go to the slides, so they can page through the
        // whole category.
        Intent slides = openCell(items, 2, SlideImageActivity.class).getIntent();
        assertEquals(2, slides.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(NEW_YEAR, slides.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(items.categoryName, slides.getStringArrayExtra("IMAGE_CATNAME"));
    }

    @Test
    public void messageCategoryShowsColouredMessageCellsAndATapOpensTheMessageSlides() throws Exception {
        // Row 3 is sent as cat_id=4 with ctype=M, the message type.
        Activity_CategoryItem items = tap(categories(), 3);
        assertTrue(server.requests().contains("POST /wallpaper.php?app=wishes&cat_id=4&ctype=M"));
        assertEquals("Here is to new roads, old friends and a full table.", items.messageArray[1]);
        assertEquals("Good luck with new plans, kept close to the people you love.", items.meaningArray[1]);
        assertEquals("Tomas Vell", items.authorArray[1]);
        assertEquals("Wishes", items.categoryName[1]);
        List<CachedWallpaper> pending = AppConfig.pendingAds;
        // bgColor keeps each colour as the decimal string of its int value, taken from
        // AppConfig.pendingAds in the same order.
        assertEquals(String.valueOf(pending.get(1).color), items.bgColor[1]);
        // A short meaning is wrapped whole; a long one is cut at 50 characters.
        SuggestAdapter adapter = (SuggestAdapter) items.gridView.getAdapter();
        assertEquals(R.layout.lsv_item_gridmesg, adapter.layoutResId);
        View cell = adapter.getView(0, null, items.gridView);
        // The cell wraps the meaning in ❝ and ❞. A cut one keeps 50 characters counting the
        // leading mark: "❝ " (2) plus "Good luck with new plans, kept close to the peop" (48),
        // then " ..." with no closing mark.
        assertEquals("❝ A wish for a peaceful, happy year.❞", ((TextView) cell.findViewById(R.id.item)).getText().toString());
        // The message box background is a plain ColorDrawable holding the raw colour int.
        assertEquals(pending.get(0).color, ((ColorDrawable) cell.findViewById(R.id.msgbox).getBackground()).getColor());
        cell = adapter.getView(1, null, items.gridView);
        assertEquals("❝ Good luck with new plans, kept close to the peop ...", ((TextView) cell.findViewById(R.id.item)).getText().toString());

        // The message slides get the four parallel arrays and start at the tapped cell.
        Intent slides = openCell(items, 1, SlideMesgActivity.class).getIntent();
        assertEquals(1, slides.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(items.messageArray, slides.getStringArrayExtra("MESG_ARRAY"));
        assertArrayEquals(items.meaningArray, slides.getStringArrayExtra("MEAN_ARRAY"));
        assertArrayEquals(items.authorArray, slides.getStringArrayExtra("AUTHOR_ARRAY"));
        assertArrayEquals(items.bgColor, slides.getStringArrayExtra("BGCOLOR"));
    }

    @Test
    public void failedLoadRetriesOnceOnTheOtherServerAndASecondFailureLeaves() throws Exception {
        // The list is loaded while all URLs still work; the URLs are broken only for the taps that
        // follow.
        ListView list = categories();
        // Same production and staging: the retry goes to the fallback.
        AppConfig.productionUrl = AppConfig.stagingUrl = DEAD;
        AppConfig.fallbackUrl = server.url();
        // Row 1 holds three pictures. After the fallback answers, productionUrl is replaced by the
        // URL that worked.
        assertEquals(3, tap(list, 1).imageArray.length);
        assertEquals(server.url(), AppConfig.productionUrl);
        // Different ones: the retry goes to staging.
        AppConfig.productionUrl = AppConfig.fallbackUrl = DEAD;
        AppConfig.stagingUrl = server.url();
        assertEquals(4, tap(list, 2).imageArray.length);
        // Two requests, one per successful tap; each first attempt went to DEAD and was never
        // logged.
        assertEquals(2, wallpaperRequests());

        AppConfig.productionUrl = AppConfig.stagingUrl = AppConfig.fallbackUrl = DEAD;
        // With all three URLs dead, both the first attempt and the single retry fail; the screen
        // finishes without an adapter and shows the error toast.
        Activity_CategoryItem items = tap(list, 0);
        assertTrue(items.isFinishing());
        assertNull(items.gridView.getAdapter());
        assertEquals("Error retrieved data, Try Again!", ShadowToast.getTextOfLatestToast());
        // Still two: none of the failed attempts reached the server.
        assertEquals(2, wallpaperRequests());
    }

    @Test
    public void pictureSlidesShowThePicturesAndASuggestionReopensThemThere() throws Exception {
        SlideImageActivity slides = newYearSlides(2);
        assertEquals(2, slides.viewPager.getCurrentItem());
        assertEquals(4, slides.viewPager.getAdapter().getCount());
        // Each picture is fetched as /images/<category>/<name>, with the space in the category
        // sent as %20; page 2 is newyear_3.png.
        AppDriver.runUntil(slides, a -> server.requests().contains("GET /images/New%20Year/newyear_3.png"), 20000);
        assertTrue(server.requests().contains("GET /images/New%20Year/newyear_3.png"));

        RecyclerView suggest = slides.findViewById(R.id.suggest_list);
        assertTrue(suggest.getAdapter() instanceof MessageRecyclerAdapter);
        assertEquals(4, suggest.getAdapter().getItemCount());
        // A suggestion click finishes these slides and opens new ones at the clicked position over
        // the suggestion's own pictures and categories.
        suggest.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_item).performClick();
        assertTrue(slides.isFinishing());
        SlideImageActivity again = AppDriver.runUntilOn(slides, SlideImageActivity.class);
        assertEquals(1, again.viewPager.getCurrentItem());
        assertArrayEquals(new String[] {"fireworks_1.png", "fireworks_2.png", "fireworks_3.png", "flowers_1.png"}, again.imageArray);
        assertArrayEquals(new String[] {"Fireworks", "Fireworks", "Fireworks", "Flowers"}, again.categoryArray);
    }

    @Test
    public void autoPlayMovesEveryFiveSecondsUntilTheLastPictureOrUntilStopped() throws Exception {
        SlideImageActivity slides = newYearSlides(1);
        // Menu item 1 toggles auto play; its title and icon show the current state.
        MenuItem play = slides.optionsMenu.findItem(1);
        slides.onOptionsItemSelected(play);
        assertEquals("Stop auto play", play.getTitle().toString());
        // Starting at 1, each 5 s tick moves one page: 2, then 3. At the last page the next tick
        // stays on 3 and auto play turns itself off.
        for (int position : new int[] {2, 3, 3}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(position, slides.viewPager.getCurrentItem());
        }
        assertFalse(slides.autoPlaying);
        assertEquals("Start auto play", play.getTitle().toString());
        assertEquals(R.drawable.ic_play, shadowOf(play.getIcon()).getCreatedFromResId());
        // The stop message is looked for among the texts of the whole window.
        assertTrue(AppDriver.texts(slides.getWindow().getDecorView()).contains("Last Image Auto Play Stoped"));

        // Restarted from page 0, one tick moves to 1. After the second toggle, 15 s more leave it
        // on 1, so stopping also cancels the moves already planned.
        slides.viewPager.setCurrentItem(0);
        slides.onOptionsItemSelected(play);
        assertEquals(R.drawable.ic_pause, shadowOf(play.getIcon()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        slides.onOptionsItemSelected(play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, slides.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_play, shadowOf(play.getIcon()).getCreatedFromResId());
        assertEquals("Start auto play", play.getTitle().toString());
    }

    @Test
    public void favouriteItemMarksAndUnmarksTheCurrentPicture() throws Exception {
        SlideImageActivity slides = newYearSlides(1);
        FavoriteDbHelper db = new FavoriteDbHelper(RuntimeEnvironment.getApplication());
        // Menu item 0 is the favourite toggle; its check state reflects whether the current
        // picture is stored.
        MenuItem favourite = slides.optionsMenu.findItem(0);
        assertFalse(favourite.isChecked());
        slides.onOptionsItemSelected(favourite);
        // Marking stores one row keyed by the picture name, with the category as its label.
        List<NamedLink> rows = db.getFavoritesByUrl("newyear_2.png");
        assertEquals(1, rows.size());
        assertEquals("New Year", rows.get(0).label);
        assertTrue(favourite.isChecked());
        assertEquals("Remove from favourites", favourite.getTitle().toString());

        // Paging alone refreshes the check state and title for the picture now shown.
        slides.viewPager.setCurrentItem(2);
        assertFalse(favourite.isChecked());
        assertEquals("Add to favourites", favourite.getTitle().toString());
        slides.viewPager.setCurrentItem(1);
        assertTrue(favourite.isChecked());
        slides.onOptionsItemSelected(favourite);
        // Tapping again on a stored picture deletes its row.
        assertTrue(db.getFavoritesByUrl("newyear_2.png").isEmpty());
        assertFalse(favourite.isChecked());
    }

    @Test
    public void wallpaperAndZoomItemsOpenTheirScreensForTheCurrentPicture() throws Exception {
        SlideImageActivity slides = newYearSlides(0);
        // Page 3 is newyear_4.png.
        slides.viewPager.setCurrentItem(3);
        Class<?>[] screens = {SetAsWallpaperActivity.class, PinchZoom.class};
        // Ids 2 and 3 map to screens[id - 2]: 2 opens the wallpaper screen and 3 the zoom screen.
        // Both get the current picture's full URL.
        for (int id = 2; id <= 3; id++) {
            shadowOf(slides).clickMenuItem(id);
            Intent next = shadowOf(slides).getNextStartedActivity();
            assertEquals(screens[id - 2].getName(), next.getComponent().getClassName());
            assertEquals(server.url() + "/images/New%20Year/newyear_4.png", next.getStringExtra("IMAGE_URL"));
        }
    }

    @Test
    public void messageSlidesShowEachMessageOnItsColourAndASuggestionReopensThemThere() throws Exception {
        Activity_CategoryItem items = tap(categories(), 3);
        SlideMesgActivity slides = openCell(items, 2, SlideMesgActivity.class);
        assertEquals(2, slides.viewPager.getCurrentItem());
        View page = null;
        // The pager keeps several pages as children; the page shown is found by its message text.
        for (int i = 0; i < slides.viewPager.getChildCount(); i++) {
            if (AppDriver.texts(slides.viewPager.getChildAt(i)).contains(items.messageArray[2])) page = slides.viewPager.getChildAt(i);
        }
        // A page shows the message, its meaning, and the author after a dash.
        assertEquals(List.of("Let every candle tonight stand for one good day to come.",
                "A hope for many good days in the new year.", "— Ida Marsh"), AppDriver.texts(page));
        // The stored decimal string is parsed back to the int colour of the page background.
        assertEquals(Integer.parseInt(items.bgColor[2]), ((ColorDrawable) page.getBackground()).getColor());

        RecyclerView suggest = slides.findViewById(R.id.suggest_list);
        // The message slides suggest three items.
        assertEquals(3, suggest.getAdapter().getItemCount());
        suggest.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mesg_bg).performClick();
        assertTrue(slides.isFinishing());
        SlideMesgActivity again = AppDriver.runUntilOn(slides, SlideMesgActivity.class);
        assertEquals(1, again.viewPager.getCurrentItem());
        assertEquals("The river reaches the sea by \"going around\" the stones.", again.messageArray[1]);
        assertEquals("Patience and flexibility get you further than force.", again.meaningArray[1]);
        assertEquals("Nadia Fenn", again.authorArray[1]);
        // The reopened slides take their colours from AppConfig.nativeAds, as decimal strings.
        assertEquals(String.valueOf(AppConfig.nativeAds.get(1).color), again.bgColorArray[1]);
    }
}
