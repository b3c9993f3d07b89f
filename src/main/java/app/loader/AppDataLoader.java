/*
 * Fetches app-wide settings and a category list from the server on a background thread and writes
 * the parsed values into static AppConfig fields for other code to read. The listener gets onStart
 * before the request and onConsentResult with true or false afterwards, both on the main thread,
 * as AsyncTask arranges. The response must hold an HDwallact array of settings and an HDtoday
 * array of categories. The categories are also flattened into parallel string arrays, one per
 * field, that share an index.
 */
package app.loader;

import android.graphics.Color;
import android.os.AsyncTask;

import app.ads.AppConfig;
import app.ads.HttpJsonClient;
import app.callbacks.ConsentCallback;
import app.wishes.ui.CachedWallpaper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataLoader extends AsyncTask<String, Void, Boolean> {

    /**
     * Must not be null, since onPreExecute and onPostExecute call it without a check.
     */
    public final ConsentCallback listener;
    public final HttpJsonClient client;
    /**
     * Parallel arrays filled in doInBackground: the same index in tags, keywords, productIds and
     * the rest describes one HDtoday category.
     */
    public String tags[];
    public String keywords[];
    public String productIds[];
    public String categories[];
    public String languages[];
    public String locales[];
    public String interstitialIds[];

    public AppDataLoader(final ConsentCallback listener) {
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

        // The hour of day, 0 to 23, is stored and also sent as the hr query parameter, so the
        // request depends on the device clock.
        AppConfig.bannerRefreshCount = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String url = AppConfig.productionUrl + "/atv5.php?pk=" + AppConfig.deviceId + "&vc=" + AppConfig.versionCode
                + "&sto=" + "GG" + "&hr=" + AppConfig.bannerRefreshCount + "&ctype=" + "P";

        Map<String, String> postParam = new HashMap<String, String>();

        final JSONObject json = client.sendRequest(url, "POST", postParam);

        try {
            JSONArray HDwallact = json.getJSONArray("HDwallact");
            // Each element overwrites the same AppConfig fields, so with several elements only the
            // last one's values remain.
            for (int i = 0; i < HDwallact.length(); i++) {

                JSONObject feedObj = HDwallact.getJSONObject(i);

                AppConfig.appVersion = feedObj.getString("ai");
                AppConfig.latestVersion = feedObj.getString("vla");
                AppConfig.installerId = feedObj.getString("la");
                AppConfig.pendingMessage = feedObj.getString("ca");
                AppConfig.errorMessage = feedObj.getString("cta");
                AppConfig.lastMessage = feedObj.getString("tp");
                AppConfig.packageName = feedObj.getString("ap");
                AppConfig.adFlags = feedObj.getString("aim");
                // These parseInt calls throw NumberFormatException on non-numeric text, which the
                // catch below turns into a false result; fields assigned earlier stay set.
                AppConfig.timeoutMillis = Integer.parseInt(feedObj.getString("ctm"));
                AppConfig.sessionId = feedObj.getString("altu");
                AppConfig.userEmail = feedObj.getString("alts");
                AppConfig.maxRetries = Integer.parseInt(feedObj.getString("adsw"));
                AppConfig.updateMinSdk = Integer.parseInt(feedObj.getString("apidu"));

                AppConfig.interstitialShowCount = Integer.parseInt(feedObj.getString("tdg"));
                AppConfig.language = feedObj.getString("adtt");
                AppConfig.country = feedObj.getString("adbd");
                AppConfig.timeZone = feedObj.getString("adul");
                AppConfig.counter = Integer.parseInt(feedObj.getString("abm"));

                // sessionId chooses how the two store links are built: "Y" copies userEmail into
                // both, "S" and "A" build store-specific web and app-scheme links from deviceId,
                // and any other value falls back to the default store pair.
                switch (AppConfig.sessionId) {
                    case "Y":
                        AppConfig.rewardAdId = AppConfig.bannerAdId = AppConfig.userEmail;
                        break;
                    case "S":
                        AppConfig.bannerAdId = "http://www.samsungapps.com/appquery/appDetail.as?appId=" + AppConfig.deviceId;
                        AppConfig.rewardAdId = "samsungapps://ProductDetail/" + AppConfig.deviceId;
                        break;
                    case "A":
                        AppConfig.bannerAdId = "http://www.amazon.com/gp/mas/dl/android?p=" + AppConfig.deviceId;
                        AppConfig.rewardAdId = "amzn://apps/android?p=" + AppConfig.deviceId;
                        break;
                    default:
                        AppConfig.bannerAdId = "https://play.google.com/store/apps/details?id=" + AppConfig.deviceId;
                        AppConfig.rewardAdId = "market://details?id=" + AppConfig.deviceId;
                        break;
                }
            }

            JSONArray HDToday = json.getJSONArray("HDtoday");
            ArrayList<CachedWallpaper> catlist = new ArrayList<CachedWallpaper>();
            ArrayList<String> flowercatList = new ArrayList<String>();
            ArrayList<String> flowercatBigImageList = new ArrayList<String>();
            ArrayList<String> checkList = new ArrayList<String>();
            ArrayList<String> meaningList = new ArrayList<String>();
            ArrayList<String> messageList = new ArrayList<String>();
            ArrayList<String> sepalnamelist = new ArrayList<String>();
            ArrayList<String> subsepalnamelist = new ArrayList<String>();
            for (int i = 0; i < HDToday.length(); i++) {
                JSONObject catObj = HDToday.getJSONObject(i);
                CachedWallpaper map = new CachedWallpaper();

                String catName = catObj.getString("cat_name");
                String catId = catObj.getString("cid");

                // Generate random color
                final Random rnd = new Random();
                // nextInt(191) gives 0 to 190 per channel, so each item gets a translucent color
                // with alpha 190 and no channel above 190, for example argb(190, 12, 190, 0).
                final int color = Color.argb(190, rnd.nextInt(191), rnd.nextInt(191), rnd.nextInt(191));

                String mImage = catObj.getString("images");
                // HDtoday items carry only an image, so message, meaning and author stay empty
                // strings.
                String mesg = "";
                String mean = "";
                String author = "";
                map.catName = catName;
                map.image = mImage;
                map.message = mesg;
                map.meaning = mean;
                map.author = author;
                map.catId = catId;
                map.color = color;
                catlist.add(map);
            }
            // This is set before the size check, so an empty HDtoday still replaces adItems with
            // an empty list.
            AppConfig.adItems = catlist;

            if (catlist.size() > 0) {
                // The arrays start at length zero because their source lists are still empty;
                // toArray allocates a larger array whenever a list outgrows the one passed in, so
                // after the loop each array has exactly catlist.size() entries.
                keywords = new String[flowercatBigImageList.size()];
                productIds = new String[flowercatList.size()];
                tags = new String[checkList.size()];
                categories = new String[meaningList.size()];
                languages = new String[messageList.size()];
                locales = new String[sepalnamelist.size()];
                interstitialIds = new String[subsepalnamelist.size()];

                for (int tt = 0; tt < catlist.size(); tt++) {
                    CachedWallpaper flowerslist = catlist.get(tt);
                    flowercatBigImageList.add(flowerslist.image);
                    keywords = flowercatBigImageList.toArray(keywords);
                    flowercatList.add(flowerslist.catName);
                    productIds = flowercatList.toArray(productIds);
                    checkList.add(flowerslist.catId);
                    tags = checkList.toArray(tags);
                    meaningList.add(flowerslist.message);
                    categories = meaningList.toArray(categories);
                    messageList.add(flowerslist.meaning);
                    languages = messageList.toArray(languages);
                    sepalnamelist.add(flowerslist.author);
                    locales = sepalnamelist.toArray(locales);
                    // The color is stored as decimal text; alpha 190 sets the sign bit, so the
                    // text is always negative, for example argb(190, 0, 0, 0) gives "-1107296256".
                    subsepalnamelist.add(String.valueOf(flowerslist.color));
                    interstitialIds = subsepalnamelist.toArray(interstitialIds);
                }
                AppConfig.tags = tags;
                AppConfig.keywords = keywords;
                AppConfig.productIds = productIds;
                AppConfig.categories = categories;
                AppConfig.languages = languages;
                AppConfig.locales = locales;
                AppConfig.interstitialIds = interstitialIds;
            } else {
                // With no categories, ads are switched off and the AppConfig arrays keep their
                // previous values.
                AppConfig.isAdsEnabled = false;
            }
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public void onPostExecute(final Boolean success) {

        // Runs on the main thread with the result of doInBackground, so the listener can update
        // the UI directly.
        listener.onConsentResult(success);
        super.onPostExecute(success);
    }

}
