/*
 * Handles the result of loading category items for Activity_CategoryItem. On success the activity
 * parses and shows its items. On failure it swaps AppConfig.productionUrl and region in the same
 * way as CategoryListFragment, then runs one retry WallpaperLoader.
 */
package app.wishes.ui;

import android.widget.Toast;

import app.ads.AppConfig;
import app.callbacks.ConsentCallback;
import app.loader.WallpaperLoader;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_CategoryItem;

public class CategoryDataCallback implements ConsentCallback {
    public final Activity_CategoryItem activity;
    public CategoryDataCallback(Activity_CategoryItem activity) { this.activity = activity; }

    @Override
    public void onStart() { }

    @Override
    public void onConsentResult(Boolean status) {
        // A true status means the data arrived, so parsing and showing proceed directly.
        if(status) {
            activity.parseItems();
            activity.showItems();
        } else {
            // If the current URL equals stagingUrl it moves to fallbackUrl with sessionToken;
            // otherwise it moves to stagingUrl with userToken.
            if (AppConfig.productionUrl.equals(AppConfig.stagingUrl)) {
                AppConfig.productionUrl = AppConfig.fallbackUrl;
                AppConfig.region = AppConfig.sessionToken;
            } else {
                AppConfig.productionUrl = AppConfig.stagingUrl;
                AppConfig.region = AppConfig.userToken;
            }
            // This inner callback does not swap URLs again, so a second failure shows a toast and
            // leaves the screen instead of retrying.
            activity.wallpaperLoader = new WallpaperLoader(new ConsentCallback() {
                @Override
                public void onStart() { }

                @Override
                public void onConsentResult(Boolean status) {
                    if (status) {
                        activity.parseItems();
                        activity.showItems();
                    } else {
                        Toast.makeText(activity.adHelper.context,
                                "Error retrieved data, Try Again!", Toast.LENGTH_LONG).show();
                        activity.onBackPressed();
                    }
                }
            });
            // The new loader is stored on the activity before it starts.
            activity.wallpaperLoader.execute();
        }
    }
}
