/*
 * Builds the home screen and sends the user on from it. initViews sets the layout, the four
 * buttons, a banner ad and, when AppConfig.isAdsEnabled is set, a "today" card whose image Glide
 * loads. Taps go through AdHelper.showInterstitial with an action string, and the ResultCallback's
 * onResult uses that string to start the matching activity. Back press builds an exit dialog in
 * one of two layouts, each with its own ad setup. onCreate also decides whether to show an
 * Appirater rate dialog, using counters kept in SharedPreferences, while static AppConfig fields
 * hold the state shared with the rest of the app.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sbstrm.appirater.Appirater;

import app.callbacks.ResultCallback;
import app.ads.AppConfig;
import app.ads.NativeAdContainerListener;
import app.ads.AdHelper;
import app.wishes.ui.ExitClickListener;
import app.wishes.ui.DismissClickListener;

/**
 * The four buttons all use this activity as their listener, so every button tap goes to the single
 * onClick below.
 */
public class Activity_Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves as the start position and the index into the AppConfig arrays; onBackPressed also
     * compares sixthOptionValue against DEFAULT_INDEX + 1 and + 2, that is 1 and 2.
     */
    public static final int DEFAULT_INDEX = 0;

    public AdHelper adController;

    public Button galleryButton, rateAppButton, privacyButton, shareButton;

    public RelativeLayout todayLayout;
    public ProgressBar todayProgress;
    public TextView todayText;

    /**
     * Each call resets the content view, builds a new AdHelper and binds every view field again,
     * which is why onConfigurationChanged can call it to rebuild the screen.
     */
    public final void initViews() {
        setContentView(R.layout.activity_main);

        // onResult gets back the action string that was passed to showInterstitial and starts the
        // matching screen; an action with no case does nothing, and the int code is not read here.
        adController = new AdHelper(this, new ResultCallback() {

            @Override
            public void onStart() {
                // isInMultiWindowMode exists only from API 24 (N); on older versions the flag
                // keeps whatever value it had before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppConfig.isMultiWindow = isInMultiWindowMode();
                }
            }

            @Override
            public void onResult(int code, String action) {
                switch (action) {
                    case "today":
                        // Set before the start so code that reads AppConfig.isFromToday sees that
                        // the today card was the entry point.
                        AppConfig.isFromToday = true;
                        Intent todayIntent = new Intent(getApplicationContext(), SlideImageActivity.class);
                        // The slide screen gets position 0 plus three parallel arrays taken
                        // straight from AppConfig.
                        todayIntent.putExtra("POSITION_ID", DEFAULT_INDEX);
                        todayIntent.putExtra("IMAGE_ARRAY", AppConfig.keywords);
                        todayIntent.putExtra("IMAGE_CATNAME", AppConfig.productIds);
                        todayIntent.putExtra("ITEMID", AppConfig.tags);
                        startActivity(todayIntent);
                        break;
                    case "gallery":
                        // The today card's picture mode ends here, so message categories show
                        // messages again.
                        AppConfig.isFromToday = false;
                        Intent StartActivityintent = new Intent(getApplicationContext(), NavigationDrawerMain.class);
                        startActivity(StartActivityintent);
                        break;
                    case "privacy":
                        Intent privacyIntent = new Intent(Activity_Main.this, ActivityPrivacy.class);
                        startActivity(privacyIntent);
                        break;
                }
            }
        });

        LinearLayout bannerContainer = findViewById(R.id.adView);
        FrameLayout adPlaceHolder = findViewById(R.id.fl_adplaceholder);
        // The AdHelper gets both the banner container and the native-ad placeholder from the main
        // layout.
        adController.showBanner(bannerContainer, adPlaceHolder);

        galleryButton = findViewById(R.id.button_gallery);
        rateAppButton = findViewById(R.id.button_rateapp);
        privacyButton = findViewById(R.id.button_privacy);
        shareButton = findViewById(R.id.button_share);

        galleryButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        ImageView banner = findViewById(R.id.banner);
        todayLayout = findViewById(R.id.rl_today);

        // With ads enabled, the static banner image is hidden and the today card is filled in;
        // otherwise the today card is hidden instead.
        if (AppConfig.isAdsEnabled) {
            banner.setVisibility(View.GONE);

            todayText = findViewById(R.id.tv_today);
            // The greeting follows bannerRefreshCount only when interstitialShowCount is 1 and the
            // screen is not landscape: 5–11 gives today_gm, 12–16 today_ga, 17–19 today_ge, and
            // any other value, such as 3 or 22, gives today_gn; for example 14 gives today_ga.
            if (AppConfig.interstitialShowCount == 1 && !adController.isLandscape()) {
                    if (AppConfig.bannerRefreshCount >= 5 && AppConfig.bannerRefreshCount < 12) {
                        todayText.setText(R.string.today_gm);
                    } else if (AppConfig.bannerRefreshCount >= 12 && AppConfig.bannerRefreshCount < 17) {
                        todayText.setText(R.string.today_ga);
                    } else if (AppConfig.bannerRefreshCount >= 17 && AppConfig.bannerRefreshCount < 20) {
                        todayText.setText(R.string.today_ge);
                    } else {
                        todayText.setText(R.string.today_gn);
                    }
            } else {
                todayText.setText("Today Selection");
            }
            todayProgress = findViewById(R.id.pb_today);
            todayProgress.setVisibility(View.VISIBLE);
            ImageView todayImage = findViewById(R.id.iv_today);
            todayImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL joins productionUrl, pendingMessage, productIds[0], "/" and keywords[0], so
            // both arrays need at least one element or indexing throws.
            String imageURL = AppConfig.productionUrl + AppConfig.pendingMessage + AppConfig.productIds[DEFAULT_INDEX] + "/" + AppConfig.keywords[DEFAULT_INDEX];
            Glide.with(Activity_Main.this)
                    .load(imageURL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resources, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // Returning false lets Glide still put the drawable into the target;
                            // only the spinner is hidden here.
                            todayProgress.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                            // The spinner is hidden on failure too, and returning false leaves the
                            // failed load to Glide's normal handling on the target.
                            todayProgress.setVisibility(View.GONE);

                            return false;
                        }
                    }).placeholder(R.drawable.bg_banner).into(todayImage);
            todayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "today" action makes the callback open the slide screen once AdHelper
                    // has finished its interstitial step.
                    adController.showInterstitial(DEFAULT_INDEX, "today", 3, AppConfig.isPremium);
                }
            });
        } else {
            todayLayout.setVisibility(View.GONE);
            // the progress bar is only looked up when the today section is shown
            if (todayProgress != null) {
                todayProgress.setVisibility(View.GONE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_gallery:
                // Gallery passes 1 and !AppConfig.isEnabled, while the today card and privacy pass
                // 3 and AppConfig.isPremium; the callback's "gallery" case then opens
                // NavigationDrawerMain.
                adController.showInterstitial(DEFAULT_INDEX, "gallery", 1, !AppConfig.isEnabled);

                break;
            case R.id.button_rateapp:
                // The URI in rewardAdId is tried first; if no app can handle it,
                // ActivityNotFoundException leads to the bannerAdId URI, whose own start is not
                // guarded.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.rewardAdId));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.bannerAdId));
                    startActivity(intent);
                }

                break;
            case R.id.button_privacy:
                adController.showInterstitial(DEFAULT_INDEX, "privacy", 3, AppConfig.isPremium);

                break;
            case R.id.button_share:
                // The shared text is the share_app string, a newline, the app name in quotes, a
                // newline, then AppConfig.bannerAdId, sent through a chooser.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                String sAux = getResources().getString(R.string.share_app);
                sAux = sAux + "\n" + "\"" + getResources().getString(R.string.app_name) + "\"" + "\n" + AppConfig.bannerAdId;
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "Share link!"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on each back press, and the activity is not finished here; leaving
        // is handled by the yes button's listener.
        Dialog dialog = new Dialog(Activity_Main.this);

        // Outcome by sixthOptionValue: 1 always gives the plain exit dialog, 2 always gives the banner
        // layout, and any other value leaves the choice to randomInRange(1, 2), which is only
        // called in that case. A result of 1 means plain, anything else means banner.
        if (AppConfig.sixthOptionValue != DEFAULT_INDEX + 1 && (AppConfig.sixthOptionValue == DEFAULT_INDEX + 2 || adController.randomInRange(1, 2) != 1)) {
            dialog.setContentView(R.layout.custom_exit_dialog_banner);

            // The banner layout gets a native ad through loadDialogAd, while the plain layout gets
            // text-based ad fields through setupDialogAds.
            loadDialogAd(dialog);
        } else {
            dialog.setContentView(R.layout.custom_exit_dialog);

            setupDialogAds(dialog);
        }

        Button buttonYes = dialog.findViewById(R.id.button_yes);
        Button buttonNo = dialog.findViewById(R.id.button_no);

        // Both buttons get listener objects that hold the activity, and the no listener also holds
        // the dialog it was built for.
        buttonYes.setOnClickListener(new ExitClickListener(Activity_Main.this));

        buttonNo.setOnClickListener(new DismissClickListener(Activity_Main.this, dialog));

        dialog.show();
    }

    /**
     * Expects a dialog whose layout has the adView and fl_adplaceholder ids, as
     * custom_exit_dialog_banner is used before this call.
     */
    public final void loadDialogAd(Dialog dialog) {
        LinearLayout bannerContainer = dialog.findViewById(R.id.adView);
        FrameLayout adPlaceHolder = dialog.findViewById(R.id.fl_adplaceholder);

        if (AppConfig.isVisible) {
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", adController.context);

            // The listener gets the AdHelper and the placeholder, so the loaded native ad has a
            // view to go into.
            nativeAdLoader.setNativeAdListener(new NativeAdContainerListener(adController, adPlaceHolder));

            nativeAdLoader.loadAd();
        } else {
            // With AppConfig.isVisible off, no load is made and both ad areas are hidden.
            bannerContainer.setVisibility(View.GONE);

            adPlaceHolder.setVisibility(View.GONE);
        }
    }

    public final void setupDialogAds(Dialog dialog) {
        RelativeLayout rlAds = dialog.findViewById(R.id.dialog_ads);

        // The ad box is filled only when visibility is on and both language and timeZone are
        // non-null, since timeZone is parsed as the tap target.
        if (AppConfig.isVisible && AppConfig.language != null && AppConfig.timeZone != null) {
            TextView txtAdsTitle = dialog.findViewById(R.id.text_ads_title);
            TextView txtAdsBody = dialog.findViewById(R.id.text_ads_body);
            LinearLayout adsBox = dialog.findViewById(R.id.ads_box);

            // Title comes from AppConfig.language and body from AppConfig.country, and a tap opens
            // AppConfig.timeZone as a VIEW URI.
            txtAdsTitle.setText(AppConfig.language);
            txtAdsBody.setText(AppConfig.country);
            adsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.timeZone)));
                }
            });
        } else {
            rlAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is built before the rating check, so a rate dialog appears over a finished
        // layout.
        initViews();

        boolean appiraterTestMode = getResources().getBoolean(R.bool.appirator_test_mode);
        // All rating state lives in its own preferences file, named after the package plus
        // ".appirater".
        SharedPreferences prefs = getSharedPreferences(getPackageName() + ".appirater", MODE_PRIVATE);

        // Debug purpose
        Log.i("AppiRater DONT_SHOW", String.valueOf(prefs.getBoolean("dontshow", false)));
        Log.i("AppiRater RATE_CLICKED", String.valueOf(prefs.getBoolean("rateclicked", false)));

        // Because && binds tighter than ||, this reads as test mode OR (not dontshow AND not
        // rateclicked); test mode skips every counter below.
        if (appiraterTestMode || !prefs.getBoolean("dontshow", false) &&
                !prefs.getBoolean("rateclicked", false)) {
            final SharedPreferences.Editor editor = prefs.edit();

            // Debug purpose
            Uri marketUri = Uri.parse(String.format(getString(R.string.appirator_market_url), getPackageName()));
            Log.i("AppiRater MARKET_URL", "" + marketUri);
            Log.i("AppiRater APP_NAME", getString(R.string.app_name));

            if (appiraterTestMode) {
                Appirater.showRateDialog(Activity_Main.this, editor);
            } else {
                // Missing keys read as 0, so a first run starts with no launches, no events, no
                // first-launch time and no reminder.
                long launch_count = prefs.getLong("launch_count", 0);

                // Debug purpose
                Log.i("AppiRater COUNT", String.valueOf(launch_count));

                long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                long date_reminder_pressed = prefs.getLong("date_reminder_pressed", 0);
                long event_count = prefs.getLong("event_count", 0);

                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int versionCode = packageInfo.versionCode;

                    // Debug purpose
                    Log.i("AppiRater VERSIONCODE", String.valueOf(versionCode));

                    // A new versionCode resets the event count in storage and both counts locally;
                    // launch_count is written after the increment, so the first run of a new
                    // version stores 1, and date_firstlaunch is kept.
                    if (prefs.getInt("versioncode", 0) != versionCode) {
                        editor.putLong("event_count", 0);
                        launch_count = 0;
                        event_count = 0;
                    }
                    editor.putInt("versioncode", versionCode);
                } catch (Exception ignored) {
                }

                // Counted on each launch that reaches this branch, for example a stored 4 becomes
                // 5.
                launch_count++;
                editor.putLong("launch_count", launch_count);

                // The first-launch time is written once and then never changed here.
                if (date_firstLaunch == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }

                // No dialog can appear until the launch count reaches the configured threshold.
                if (launch_count >= getResources().getInteger(R.integer.appirator_launches_until_prompt)) {

                    // Debug purpose
                    Log.i("AppiRater LAUNCH", String.valueOf(getResources().getInteger(R.integer.appirator_launches_until_prompt)));

                    // Days become milliseconds: 3 days is 3 × 24 × 60 × 60 × 1000 = 259,200,000;
                    // the long 1000L makes the last multiplication long.
                    long delay_milis = getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L;
                    // Either enough time since the first launch or enough recorded events is
                    // sufficient once the launch threshold has been passed.
                    if (System.currentTimeMillis() >= date_firstLaunch + delay_milis ||
                            event_count >= getResources().getInteger(R.integer.appirator_events_until_prompt)) {
                        // If the user asked for a reminder earlier, the wait counts from that
                        // press rather than from the first launch.
                        if (date_reminder_pressed != 0) {
                            long remind_milis = getResources().getInteger(R.integer.appirator_days_before_reminding) * 24 * 60 * 60 * 1000L;
                            if (System.currentTimeMillis() >= date_reminder_pressed + remind_milis) {
                                Appirater.showRateDialog(Activity_Main.this, editor);
                            }
                        } else {
                            Appirater.showRateDialog(Activity_Main.this, editor);
                        }
                    }
                }
                // Counter changes are saved on every non-test launch, whether or not a dialog was
                // shown; commit writes them at once.
                editor.commit();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The whole screen is rebuilt for the new configuration, so the greeting picks up the new
        // isLandscape result.
        initViews();
    }
}
