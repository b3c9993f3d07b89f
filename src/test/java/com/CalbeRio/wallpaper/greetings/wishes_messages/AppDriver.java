package com.CalbeRio.wallpaper.greetings.wishes_messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppConfig;
import server.WishesServer;

/**
 * Runs the app under Robolectric as a device would: the server stand-in on loopback, the app's
 * server setting pointing at it, and every activity that the app starts started in turn.
 */
public final class AppDriver {
    public static final List<Intent> otherIntents = new ArrayList<>();
    private static final List<Activity> launched = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the server stand-in and points both server addresses of the setting at it. */
    public static WishesServer startServer() throws Exception {
        resetConfig();
        WishesServer server = WishesServer.start(new File("stubs/server/data"));
        pointAt(server.url(), server.url());
        return server;
    }

    public static void pointAt(String alpha, String beta) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_alpha", alpha).putString("server_beta", beta).commit();
    }

    /** Static state outlives a test in Robolectric's sandbox: put back what a fresh process has. */
    public static void resetConfig() {
        otherIntents.clear();
        AppConfig.inBackground = false;
        AppConfig.isEnabled = false;
        AppConfig.isAdsEnabled = true;
        AppConfig.isFromToday = false;
        AppConfig.timeoutMillis = 5000;
        AppConfig.index = 0;
        AppConfig.consentChoice = "PERSONALIZED";
        AppConfig.pendingAds = null;
        AppConfig.nativeAds = null;
        AppConfig.buttonLabel = null;
        AppConfig.sixthOptionValue = 0;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        launched.add(activity);
        return activity;
    }

    /**
     * Takes down the windows of the screens launched so far, so that a picture that loads late finds
     * none of them to lay out in the next test, after its static state is reset.
     */
    public static void closeWindows() {
        for (Activity activity : launched) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        launched.clear();
    }

    /**
     * Idles the main looper and starts each activity that the app starts, until done holds for the
     * activity started last (or the given one) or the time is up. Returns that activity.
     */
    @SuppressWarnings("unchecked")
    public static Activity runUntil(Activity top, Predicate<Activity> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null) {
                    top = launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
                } else {
                    otherIntents.add(next);
                }
                continue;
            }
            if (done.test(top)) {
                break;
            }
            Thread.sleep(20);
        }
        return top;
    }

    /** Runs the app until an activity of the given type is on top, and returns it. */
    public static <T extends Activity> T runUntilOn(Activity top, Class<T> type) throws Exception {
        return type.cast(runUntil(top, type::isInstance, 20000));
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
