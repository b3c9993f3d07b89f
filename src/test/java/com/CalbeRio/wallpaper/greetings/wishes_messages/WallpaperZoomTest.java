/*
 * Walks the app from Activity_Splash to the slides of a picture served by WishesServer, then
 * checks the set-as-wallpaper screen and the pinch-zoom screen reached from its menu.
 * WallpaperShadow replaces WallpaperManager and keeps the bitmap set in a static field, which
 * setUp clears. The slides helper follows the gallery button, the category list and the picture
 * grid, waiting at each step for content that loads on its own. touch builds multi-pointer events
 * to drive the zoom gesture directly.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.ListView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppConfig;
import server.WishesServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperZoomTest {
    private WishesServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The shadow's bitmap is static, so clearing it keeps one test's wallpaper from showing up
        // in another.
        WallpaperShadow.bitmap = null;
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.closeWindows();
    }

    /** The first Fireworks picture's slides, reached from the category list. */
    private SlideImageActivity slides() throws Exception {
        Activity_Main main = AppDriver.runUntilOn(AppDriver.launch(Activity_Splash.class, new Intent()), Activity_Main.class);
        main.findViewById(R.id.button_gallery).performClick();
        NavigationDrawerMain drawer = AppDriver.runUntilOn(main, NavigationDrawerMain.class);
        // The category list fills after the screen opens, so the wait lasts until it holds its
        // five rows.
        AppDriver.runUntil(drawer, a -> a.findViewById(R.id.lsv_allphotos) instanceof ListView
                && ((ListView) a.findViewById(R.id.lsv_allphotos)).getCount() == 5, 20000);
        ((ListView) drawer.findViewById(R.id.lsv_allphotos)).performItemClick(null, 1, 1);
        Activity_CategoryItem items = AppDriver.runUntilOn(drawer, Activity_CategoryItem.class);
        // The grid gets its adapter later, and a click before that would find no item.
        AppDriver.runUntil(items, a -> items.gridView.getAdapter() != null, 20000);
        items.gridView.performItemClick(null, 0, 0);
        return AppDriver.runUntilOn(items, SlideImageActivity.class);
    }

    @Test
    public void setAsWallpaperSetsTheServedPictureOnceLoaded() throws Exception {
        SlideImageActivity slides = slides();
        // Menu item 2 opens SetAsWallpaperActivity.
        shadowOf(slides).clickMenuItem(2);
        SetAsWallpaperActivity set = AppDriver.runUntilOn(slides, SetAsWallpaperActivity.class);
        // The set button is pressed only once the served picture has loaded as a bitmap.
        AppDriver.runUntil(set, a -> set.imageView.getDrawable() instanceof BitmapDrawable, 20000);
        set.findViewById(R.id.button_set_wallpaper).performClick();
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/images/Fireworks/fireworks_1.png"));
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        // sameAs compares size, config and pixels, so the wallpaper must be exactly the served
        // picture.
        assertTrue(served.sameAs(WallpaperShadow.bitmap));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // A picture that cannot load sets no wallpaper.
        WallpaperShadow.bitmap = null;
        // Later picture requests go to the refused port, so the picture never loads before the
        // button is pressed.
        AppConfig.productionUrl = "http://127.0.0.1:1";
        shadowOf(slides).clickMenuItem(2);
        AppDriver.runUntilOn(slides, SetAsWallpaperActivity.class).findViewById(R.id.button_set_wallpaper).performClick();
        assertNull(WallpaperShadow.bitmap);
        assertEquals("The picture is still loading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinchZoomGrowsThePictureAndCloseFinishes() throws Exception {
        SlideImageActivity slides = slides();
        // Menu item 3 opens PinchZoom.
        shadowOf(slides).clickMenuItem(3);
        PinchZoom zoom = AppDriver.runUntilOn(slides, PinchZoom.class);
        // The placeholder is 48 pixels wide.
        AppDriver.runUntil(zoom, a -> zoom.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) zoom.imageView.getDrawable()).getBitmap().getWidth() != 48, 20000);
        // First finger down at time 0 and x 140.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 140));
        // Second finger, pointer index 1, down at x 180, a span of 40 pixels.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 140, 180));
        for (int d = 10; d <= 150; d += 10) {
            // Each step moves the fingers apart by 10 pixels each; at d 150 they sit at -10 and
            // 330, a span of 340, eight and a half times the start.
            zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + d, 140 - d, 180 + d));
        }
        assertTrue(zoom.scale > 1.5f);
        // The zoom scale is applied to the image view on both axes.
        assertEquals(zoom.scale, zoom.imageView.getScaleX(), 0.001f);
        assertEquals(zoom.scale, zoom.imageView.getScaleY(), 0.001f);

        zoom.findViewById(R.id.button_close).performClick();
        assertTrue(zoom.isFinishing());
    }

    /**
     * Builds one event whose pointer ids equal their index; every pointer has y 200, so the span
     * is horizontal only, and down time is 0 with the given time as event time.
     */
    private static MotionEvent touch(int action, long time, float... xs) {
        var props = new MotionEvent.PointerProperties[xs.length];
        var coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
