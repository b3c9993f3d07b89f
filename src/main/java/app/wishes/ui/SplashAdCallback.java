/*
 * Handles the result of the splash screen's first server attempt, stage s1, and times each stage
 * through splashHelper. On success it initializes ads and checks for an update. On failure it
 * marks the activity initialized, points AppConfig at the fallback server with timeoutMillis 0,
 * and starts a second AppDataLoader. That loader's callback times stage s2 and either continues
 * the same way or shows an exit dialog with a bracketed diagnostic line.
 */
package app.wishes.ui;

import android.widget.Toast;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.AppConfig;
import app.callbacks.ConsentCallback;
import app.loader.AppDataLoader;

/** Callback for the first server connection attempt */
public class SplashAdCallback implements ConsentCallback {
    public final Activity_Splash splashActivity;

    public SplashAdCallback(Activity_Splash activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onConsentResult(Boolean b) {
        if (b) {
            // Stage s1 is closed on both branches, so every start recorded in onStart gets a
            // matching end.
            splashActivity.splashHelper.trackTiming("end", "s1");
            Activity_Splash.initializeAds(splashActivity);
            Activity_Splash.checkForUpdate(splashActivity);
            return;
        }
        splashActivity.splashHelper.trackTiming("end", "s1");
        splashActivity.initialized = true;
        // The URL and region are switched as a pair, the same pairing LatestWallpaperFragment uses
        // when it changes servers.
        AppConfig.productionUrl = AppConfig.fallbackUrl;
        AppConfig.region = AppConfig.sessionToken;
        AppConfig.timeoutMillis = 0;
        // Retry once against the fallback server
        splashActivity.dataLoader = new AppDataLoader(new ConsentCallback() {
            @Override
            public void onStart() {
                Toast.makeText(splashActivity.splashHelper.context, "Connecting to server...", Toast.LENGTH_LONG).show();
                splashActivity.splashHelper.trackTiming("start", "s2");
            }

            @Override
            public void onConsentResult(Boolean b) {
                splashActivity.splashHelper.trackTiming("end", "s2");
                if (b) {
                    Activity_Splash.initializeAds(splashActivity);
                    Activity_Splash.checkForUpdate(splashActivity);
                    return;
                }
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
                // Joins SDK, country, network, token, ratio, scale and version fields from
                // AppConfig into one bracketed line, which is shown above the failure message.
                String errLog2 = "[A" + AppConfig.sdkVersion + "." + AppConfig.countryIso + AppConfig.networkType + AppConfig.userToken + "." + AppConfig.ratio + AppConfig.sessionToken + "." + AppConfig.scale + ":" + AppConfig.versionName + "]";
                splashActivity.splashHelper.showExitDialog("Error[1]: " + splashActivity.getString(R.string.failed_server), errLog2 + "\n" + splashActivity.getString(R.string.failed_server_msg));
            }
        });
        splashActivity.dataLoader.execute(new String[0]);
    }

    @Override
    public void onStart() {
        // Called before the first attempt runs; the matching "end" for s1 is recorded in
        // onConsentResult.
        splashActivity.splashHelper.trackTiming("start", "s1");
    }
}
