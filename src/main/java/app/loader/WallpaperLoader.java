/*
 * Downloads a list of wallpapers or text items, plus suggestions, on a background thread, building
 * the request URL from AppConfig fields, several of which AppDataLoader fills.
 * AppConfig.buttonLabel sets the mode: "P" reads an image for each item, and any other value reads
 * message, meaning and author. Results go both into this task's lists and into
 * AppConfig.pendingAds and nativeAds. The listener is told of the start and the outcome in the
 * same way as in AppDataLoader.
 */
package app.loader;

import android.graphics.Color;
import android.os.AsyncTask;

import app.ads.AppConfig;
import app.ads.HttpJsonClient;
import app.callbacks.ConsentCallback;
import app.wishes.ui.CachedWallpaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperLoader extends AsyncTask<String, Void, Boolean> {

    public final ConsentCallback listener;
    public final HttpJsonClient client;
    /**
     * Rebuilt on each run of doInBackground; null until the task has run.
     */
    public ArrayList<CachedWallpaper> wallpapers;
    public ArrayList<CachedWallpaper> suggestions;

    public WallpaperLoader(final ConsentCallback listener) {
        this.listener = listener;
        this.client = new HttpJsonClient();
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(final String... params) {

        wallpapers = new ArrayList<CachedWallpaper>();

        // The URL is kept in AppConfig.trackingId itself, so code that reads that field sees the
        // most recent request.
        AppConfig.trackingId = AppConfig.productionUrl + AppConfig.packageName + AppConfig.appVersion
                + "&cat_id=" + AppConfig.userAgentSuffix;

        AppConfig.trackingId += "&ctype=" + AppConfig.buttonLabel;

        Map<String, String> postParam = new HashMap<String, String>();

        final JSONObject json = client.sendRequest(AppConfig.trackingId, "POST", postParam);

        try {
            JSONArray HDwallpaper = json.getJSONArray("HDwallpaper");
            for (int i = 0; i < HDwallpaper.length(); i++) {
                JSONObject catObj = HDwallpaper.getJSONObject(i);
                CachedWallpaper map = new CachedWallpaper();

                String catName = catObj.getString("cat_name");
                String catId = catObj.getString("cid");

                // Generate random color
                final Random rnd = new Random();
                final int color = Color.argb(190, rnd.nextInt(191), rnd.nextInt(191), rnd.nextInt(191));

                // Fields that the current mode skips stay empty strings rather than null.
                String mImage = "";
                String mesg = "";
                String mean = "";
                String author = "";
                // A null buttonLabel throws here, and the catch below turns that into a false
                // result.
                if (AppConfig.buttonLabel.equals("P")) {
                    mImage = catObj.getString("images");
                } else {
                    mesg = catObj.getString("mesg");
                    mean = catObj.getString("mean");
                    author = catObj.getString("author");
                }
                map.catName = catName;
                map.image = mImage;
                map.message = mesg;
                map.meaning = mean;
                map.author = author;
                map.catId = catId;
                map.color = color;
                wallpapers.add(map);
            }
            // This is published before HDsuggest is parsed, so a failure in the second array still
            // leaves pendingAds updated while the task returns false.
            AppConfig.pendingAds = wallpapers;

            suggestions = new ArrayList<CachedWallpaper>();
            JSONArray HDsuggest = json.getJSONArray("HDsuggest");
            for (int i = 0; i < HDsuggest.length(); i++) {
                JSONObject catObj = HDsuggest.getJSONObject(i);
                CachedWallpaper map = new CachedWallpaper();

                String catName = catObj.getString("cat_name");
                String catId = catObj.getString("cid");

                // Generate random color
                final Random rnd = new Random();
                final int color = Color.argb(190, rnd.nextInt(191), rnd.nextInt(191), rnd.nextInt(191));

                String mImage = "";
                String mesg = "";
                String mean = "";
                String author = "";
                if (AppConfig.buttonLabel.equals("P")) {
                    mImage = catObj.getString("images");
                } else {
                    // The local names are swapped here and swapped back in the assignments below,
                    // so message still gets the "mesg" value and meaning the "mean" value, as in
                    // the first loop.
                    mean = catObj.getString("mesg");
                    mesg = catObj.getString("mean");
                    author = catObj.getString("author");
                }
                map.catName = catName;
                map.image = mImage;
                map.message = mean;
                map.meaning = mesg;
                map.author = author;
                map.catId = catId;
                map.color = color;
                suggestions.add(map);
            }
            AppConfig.nativeAds = suggestions;

            return true;
        } catch (final Exception e) {
            // An unreachable server gives no JSON at all; that counts as a failure too.
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public void onPostExecute(final Boolean success) {

        // Delivered on the main thread as in AppDataLoader, and true only if both arrays parsed.
        listener.onConsentResult(success);
        super.onPostExecute(success);
    }

}
