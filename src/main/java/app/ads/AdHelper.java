/*
 * Picks and loads one banner-area ad and runs the interstitial flow around a ResultCallback.
 * Banners go through showBanner, which chooses by the shared counter and isTablet: an AdMob
 * adaptive banner whose failure listener falls back to a native ad or a MAX banner, a native ad
 * that falls back to a MAX banner, or a MAX banner directly. For interstitials, the listener
 * constructors preload an AdMob ad into interstitialAd. showInterstitial then shows that ad, loads
 * one on demand, or uses MAX, and the listener classes in this package report onResult when the ad
 * ends.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;
import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.internal.special.SpecialsBridge;

import app.callbacks.AdConfig;
import app.callbacks.ResultCallback;

import java.util.Objects;
import java.util.Random;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static app.ads.AppConfig.bannerAdUnitId;
import static app.ads.AppConfig.consentChoice;
import static app.ads.AppConfig.counter;
import static app.ads.AppConfig.index;
import static app.ads.AppConfig.interstitialAdUnitId;
import static app.ads.AppConfig.inBackground;
import static app.ads.AppConfig.isTablet;
import static app.ads.AppConfig.lastUpdateTime;
import static app.ads.AppConfig.maxRetries;
import static app.ads.AppConfig.nativeAdUnitId;
import static app.ads.AppConfig.ratio;
import static app.ads.AppConfig.scale;
import static app.ads.AppConfig.startTime;

/**
 * Loads and shows banner, native and interstitial ads, falling back to AppLovin MAX when an AdMob
 * load fails. State such as counter, index and inBackground lives in static AppConfig fields shared
 * by all instances. Several methods cast context to Activity, so it must be one.
 */
public class AdHelper {
  public final Context context;
  /**
   * Preloaded ad. It is null until a load succeeds, after a load fails, and once
   * InterstitialCallback sees it shown, so a shown ad is not shown twice.
   */
  public InterstitialAd interstitialAd;
  public ResultCallback listener;
  public AdConfig config;
  /**
   * Replaced on each showInterstitial call, and the load and MAX callbacks dismiss whichever
   * dialog this field holds when they fire.
   */
  public ProgressDialog progressDialog;

  /**
   * Sets no listener and preloads nothing, so this instance fits the banner and utility methods.
   * showInterstitial calls listener.onStart and needs a listener.
   */
  public AdHelper(Context context) {
    this.context = context;
  }

  public AdHelper(Context context, ResultCallback listener) {
    this.context = context;
    this.listener = listener;
    // Tablets skip the AdMob preload because showInterstitial sends them to MAX instead.
    if (!isTablet) loadInterstitial();
  }

  public AdHelper(Context context, ResultCallback listener, AdConfig adConfig) {
    this.context = context;
    this.listener = listener;
    this.config = adConfig;
    if (!isTablet) loadInterstitial();
  }

  public Boolean hasStoragePermission() {
    return ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  public void showExitDialog(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    builder.setCancelable(false);
    builder.setTitle(title);
    builder.setMessage(message);
    // Closing finishes the activity held by config, so config must be an
    // Activity_Splash.SplashCallback, then ends the process.
    builder.setPositiveButton(R.string.close, (dialog, id) -> {
      dialog.dismiss();
      ((Activity_Splash.SplashCallback) config).activity.finish();
      System.exit(0);
    });
    builder.create().show();
  }

  /**
   * Static so that listener classes holding only an AdHelper can fall back to MAX.
   * MaxInterstitialListener shows the ad on load and reports onResult on failure or close.
   */
  public static void loadMaxInterstitial(AdHelper adHelper, int code, String tag) {
    Objects.requireNonNull(adHelper);
    // context must be an Activity here, or the cast throws ClassCastException.
    final MaxInterstitialAd maxAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", (Activity) adHelper.context);
    maxAd.setListener(new MaxInterstitialListener(adHelper, maxAd, code, tag));
    maxAd.loadAd();
  }

  public void loadNativeAd(FrameLayout frameLayout, LinearLayout linearLayout) {
    AdLoader adLoader = new AdLoader.Builder(context, nativeAdUnitId)
        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
          @Override
          public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and put into frameLayout only after its old children are
            // removed, so repeated loads do not stack views.
            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.adv_native_adview, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
          }
        })
        .withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(LoadAdError adError) {
            frameLayout.removeAllViews();
            // A native failure falls back to a MAX banner in linearLayout.
            loadMaxBanner(linearLayout);
          }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
    AdRequest.Builder builder;
    // Consent here comes from ConsentInformation, while showBanner reads the consentChoice string.
    // A NON_PERSONALIZED status adds the npa extra to the AdMob request.
    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
      Bundle bundle = new Bundle();
      bundle.putString("npa", "1");
      builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
    } else builder = new AdRequest.Builder();
    adLoader.loadAd(builder.build());
  }

  /**
   * Each asset view is looked up by id and registered before setNativeAd. The layout must supply
   * these ids as three TextViews, a Button and a media view, or the casts throw.
   */
  private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    adView.setMediaView(adView.findViewById(R.id.ad_media));
    adView.setNativeAd(nativeAd);
  }

  public void loadAds(View view, Boolean hasPermission) {
    // With no native unit id, counter 0 keeps showBanner out of its native-ad case.
    if (nativeAdUnitId == null || nativeAdUnitId.isEmpty()) counter = 0;
    LinearLayout linearLayout = view.findViewById(R.id.adView);
    FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
    // hasPermission true goes straight to a MAX banner. Otherwise showBanner chooses by counter.
    if (hasPermission) loadMaxBanner(linearLayout);
    else showBanner(linearLayout, frameLayout);
  }

  public void loadMaxBanner(LinearLayout linearLayout) {
    final MaxAdView adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", context);
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    // 155 is in raw pixels, since LayoutParams take pixels, not dp.
    int height = 155;
    adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    linearLayout.addView(adView);
    adView.loadAd();
    adView.setListener(new MaxAdViewAdListener() {
      @Override
      public void onAdLoaded(MaxAd ad) {
        // Auto refresh runs only after a successful load. A failed load hides the view and stops
        // refresh.
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
      }

      @Override
      public void onAdLoadFailed(String adUnitId, MaxError error) {
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
      }

      @Override
      public void onAdDisplayed(MaxAd ad) {
      }

      @Override
      public void onAdHidden(MaxAd ad) {
      }

      @Override
      public void onAdClicked(MaxAd ad) {
      }

      @Override
      public void onAdExpanded(MaxAd ad) {
      }

      @Override
      public void onAdCollapsed(MaxAd ad) {
      }

      @Override
      public void onAdDisplayFailed(MaxAd ad, MaxError error) {
      }
    });
  }

  public void showBanner(LinearLayout linearLayout, FrameLayout frameLayout) {
    if (nativeAdUnitId == null || nativeAdUnitId.isEmpty()) counter = 0;
    // counter 1 gives a native ad on phones but falls through to case 2 on tablets. counter 2
    // gives a MAX banner. Any other value gives an AdMob adaptive banner on phones and MAX on
    // tablets.
    switch (counter) {
      case 1:
        if (!isTablet) {
          loadNativeAd(frameLayout, linearLayout);
          break;
        }
      case 2:
        loadMaxBanner(linearLayout);
        break;
      default:
        if (!isTablet) {
          // consentChoice must be non-null, since equals is called on it. The two branches differ
          // only in the npa extra and the listener class, and both listeners destroy the banner on
          // failure.
          if (consentChoice.equals("NON_PERSONALIZED")) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            AdView adView = new AdView(context);
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            adView.setAdUnitId(bannerAdUnitId);
            adView.setAdSize(getAdSize());
            // The view is added before loadAd and stays in linearLayout even if the load fails.
            // The listener then hides it.
            linearLayout.addView(adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdViewFallbackListener(this, adView, frameLayout, linearLayout));
          } else {
            AdView adView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(bannerAdUnitId);
            adView.setAdSize(getAdSize());
            linearLayout.addView(adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdViewLoadListener(this, adView, frameLayout, linearLayout));
          }
        } else {
          loadMaxBanner(linearLayout);
        }
        break;
    }
  }

  /**
   * Width in dp is pixels over density: 1080 px at density 2.75 gives 392.7, cast down to 392. The
   * SDK then picks the anchored banner height for that width in the current orientation.
   */
  public final AdSize getAdSize() {
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    int adWidth = (int) (widthPixels / density);
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
  }

  /**
   * start stamps the current time for slot s1 or s2, and end stores the seconds since that stamp
   * in ratio (s1) or scale (s2). Starting at 10000 ms and ending at 12500 ms gives 2.5. Other
   * values change nothing, and a null one throws in the string switch.
   */
  public void trackTiming(String action, String param) {
    long time = System.currentTimeMillis();
    switch (action) {
      case "start":
        switch (param) {
          case "s1":
            lastUpdateTime = time;
            break;
          case "s2":
            startTime = time;
            break;
        }
        break;
      case "end":
        switch (param) {
          case "s1":
            ratio = (double) (time - lastUpdateTime) / 1000.0;
            break;
          case "s2":
            scale = (double) (time - startTime) / 1000.0;
            break;
        }
        break;
    }
  }

  /**
   * Writes to the AdColony options returned by the mediation adapter: it marks GDPR as required
   * with the given consent string and keeps the screen on.
   */
  public void applyConsent(String consentStatus) {
    AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
    appOptions.setKeepScreenOn(true);
    appOptions.setGDPRConsentString(consentStatus);
    appOptions.setGDPRRequired(true);
  }

  /**
   * Calls listener.onStart first. Then every path reports onResult once, either right here or from
   * an ad callback. No ad is attempted when inBackground is true or dismissed is false.
   */
  public void showInterstitial(int code, String tag, int adType, boolean dismissed) {
    // A new dialog on each call. The on-demand and MAX callbacks dismiss it through this field.
    progressDialog = new ProgressDialog(context);
    listener.onStart();
    if (!inBackground) {
      progressDialog.setMessage("Loading...");
      progressDialog.setCancelable(false);
      progressDialog.show();
      // index moves on every call that gets past inBackground, even if no ad follows. With maxRetries
      // 3, calls 1, 2, 3 give limit 1, 2, 0. maxRetries must not be 0.
      int limit = ++index % maxRetries;
      if (dismissed) {
        // Types 1 and 2 always show an ad, type 3 only on every maxRetries-th call
        if (adType == 1 || adType == 2 || adType == 3 && limit == 0) {
          if (!isTablet) {
            if (interstitialAd != null) {
              // The dialog goes before the cached ad shows. Preloading right away refills
              // interstitialAd for the next call, and onResult comes later from
              // InterstitialCallback.
              if (progressDialog.isShowing()) progressDialog.dismiss();
              interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, code, tag));
              SpecialsBridge.interstitialAdShow(interstitialAd, (Activity) context);
              loadInterstitial();
              return;
            }
            // No cached ad, so one is loaded now. The dialog stays up until
            // InterstitialLoadCallback shows the ad or reports the result.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, interstitialAdUnitId, adRequest, new InterstitialLoadCallback(this, code, tag));
            return;
          }
          // Tablets always use MAX for interstitials.
          loadMaxInterstitial(this, code, tag);
          return;
        }
        // Type 3 on a call that is not due, or any other type, reports the result without an ad.
        if (progressDialog.isShowing()) progressDialog.dismiss();
      } else if (progressDialog.isShowing()) progressDialog.dismiss();
    } else if (progressDialog.isShowing()) progressDialog.dismiss();
    // Reached only when no ad was started: in background, not dismissed, or type not due.
    listener.onResult(code, tag);
  }

  /**
   * Preload whose result only sets interstitialAd. A showInterstitial call made before it finishes
   * takes the on-demand path.
   */
  public void loadInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(context, interstitialAdUnitId, adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd ad) {
            interstitialAd = ad;
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            interstitialAd = null;
          }
        });
  }

  /**
   * Walks up from view. A CoordinatorLayout or the content FrameLayout ends the walk and is used.
   * Any other FrameLayout is kept while climbing, so the outermost one is used if neither is
   * found. With neither on the path it throws IllegalArgumentException.
   */
  public void showSnackbar(View view, String str) {
    Snackbar snackbar;
    ViewGroup viewGroup = null;
    View current = view;
    while (true) {
      if (current instanceof CoordinatorLayout) {
        viewGroup = (ViewGroup) current;
        break;
      }
      if (current instanceof FrameLayout) {
        if (current.getId() == android.R.id.content) {
          viewGroup = (ViewGroup) current;
          break;
        }
        viewGroup = (ViewGroup) current;
      }
      if (current != null) {
        ViewParent parent = current.getParent();
        current = parent instanceof View ? (View) parent : null;
      }
      if (current == null) break;
    }
    if (viewGroup == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    snackbar = Snackbar.make(viewGroup, str, Snackbar.LENGTH_SHORT);
    snackbar.getView().setBackgroundResource(R.drawable.bg_gradient_toolbar);
    snackbar.show();
  }

  /**
   * Width in pixels of the default display, read through the Activity cast of context.
   */
  public int getScreenWidth() {
    DisplayMetrics currentDisplayMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(currentDisplayMetrics);
    return currentDisplayMetrics.widthPixels;
  }

  public int randomColor() {
    Random rnd = new Random();
    // Alpha is fixed at 190 and each channel runs from 0 to 190, since nextInt(191) excludes 191.
    return Color.argb(190, rnd.nextInt(191), rnd.nextInt(191), rnd.nextInt(191));
  }

  public boolean isLandscape() {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  public int randomInRange(int min, int max) {
    Random random = new Random();
    // Both ends are inclusive: min 2 and max 5 give nextInt(4), which is 0 to 3, plus 2, so 2 to
    // 5. If max is below min, the bound is zero or negative and nextInt throws
    // IllegalArgumentException.
    return random.nextInt((max - min) + 1) + min;
  }
}
