/*
 * Holds the app's process-wide settings as public static fields that any class reads or overwrites
 * directly: server URLs, timeouts, device and session details, ad unit ids, counters, option flags
 * and the consent choice. Nothing here sets values beyond their initial ones; other code assigns
 * them at run time, so a value is only as current as the last write. In the shown files,
 * HttpJsonClient and UrlTextLoader read timeoutMillis for every connection. ConsentManager and
 * ConsentFormHandler write consentChoice as the consent flow resolves.
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import app.wishes.ui.CachedWallpaper;

/**
 * All members are static, so each reader shares one copy for the life of the process. Java
 * serialization skips static fields, so a serialized instance carries none of these values.
 */
public class AppConfig implements Serializable {

    public static String region = "J";
    public static boolean isDebug = false;
    public static boolean inBackground = false;
    public static boolean isTablet;
    public static boolean isAdsEnabled = true;
    public static boolean isPremium = false;
    public static boolean isEnabled = false;
    public static boolean isVisible = false;
    public static boolean isUpdated = false;

    public static String trackingId;
    public static String productionUrl = "http://api.example";
    public static String stagingUrl = "http://api.example";
    public static String fallbackUrl = "http://backup.example";
    public static String networkType;
    public static String countryIso;

    /**
     * Used as both the connect and the read timeout, in milliseconds, by
     * HttpJsonClient.sendRequest and UrlTextLoader.fetchText. With 5000, each wait may last five
     * seconds before that call fails and returns null.
     */
    public static int timeoutMillis = 5000;

    public static int updateMinSdk = 19;
    public static String deviceId;
    public static String appVersion;
    public static String packageName;
    public static String versionName;
    public static String language;
    public static String country;
    public static String timeZone;
    public static double ratio;

    public static String pendingMessage = "";
    public static String lastMessage = "";

    public static String sessionId;
    public static String sessionToken;
    public static String userToken;
    public static String appId = "YOUR_APP_ID";
    public static String serverKey;
    public static String latestVersion;
    public static String apiKey;
    public static String userEmail;
    public static String installerId;

    public static String[] languages;
    public static String[] keywords;

    public static long startTime;
    public static String adFlags;
    public static String userAgentSuffix;
    public static String errorMessage = "";
    public static int sdkVersion;
    public static int maxRetries = 6;

    public static ArrayList<CachedWallpaper> pendingAds;
    public static ArrayList<CachedWallpaper> nativeAds;
    public static String refererUrl;
    public static int index;
    public static int counter;
    public static int versionCode;
    public static int adLoadCount;

    public static boolean isNativeAdEnabled = true;
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static ArrayList<CachedWallpaper> adItems;

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static int bannerRefreshCount;

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static int interstitialShowCount;

    public static double scale;
    public static int sixthOptionValue;

    public static boolean isMultiWindow;
    /**
     * Takes one of "PERSONALIZED", "NON_PERSONALIZED" or "UNKNOWN" from the consent flow. Outside
     * the EEA, requestConsent never writes it, so it keeps this initial "PERSONALIZED".
     */
    public static String consentChoice = "PERSONALIZED";

    public static String bannerAdId;
    public static String rewardAdId;
    public static String[] interstitialIds;

    public static String[] productIds;
    public static String[] clientIds;
    public static String[] whitelistIds;

    public static String[] allowedHosts;
    public static String[] blockedUrls;
    public static String[] excludedPackages;
    public static String[] supportedVersions;

    public static String buttonLabel;
    public static String[] categories;
    public static String[] tags;
    public static String[] locales;

    public static long lastUpdateTime;

    /**
     * Options read from the server's option digits in Activity_Splash.initializeAds, and the ad
     * network ids it hands on.
     */
    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;
    public static boolean fifthOption;
    public static boolean sixthOptionEnabled;
    public static String adZoneId;
    public static String adZoneIdAlt;
    public static String mopubAdUnitId;

    /**
     * Set when the slides are opened from the today card; the suggestions then show pictures.
     */
    public static boolean isFromToday;
}
