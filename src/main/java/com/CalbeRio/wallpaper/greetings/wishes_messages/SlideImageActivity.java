/*
 * Pages through pictures whose addresses are built from AppConfig.productionUrl,
 * AppConfig.errorMessage, a category name and a file name. A menu lets the user mark favourites in
 * the Favorite table, auto play, set a picture as wallpaper and zoom. The page position is shared
 * state: the pager listener keeps currentPosition in step, the menu actions read the pager's
 * current item, and SlideImageAutoPlayTask runs through autoPlayHandler. Menu icons can only
 * change after onCreateOptionsMenu has run. A horizontal list of AppConfig.nativeAds suggestions
 * sits below the pager, and openAtPosition starts this screen over that list.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.database.FavoriteDbHelper;
import app.gallery.adapter.MessageRecyclerAdapter;
import app.wishes.ui.CachedWallpaper;
import app.wishes.ui.SlideImageAutoPlayTask;
import app.wishes.ui.SlideImageCloseCallback;

import java.util.ArrayList;

/**
 * Pictures in a pager, from the extras POSITION_ID, IMAGE_ARRAY and IMAGE_CATNAME. Menu items by
 * id: 0 favourite, 1 auto play, 2 set as wallpaper, 3 zoom.
 */
public class SlideImageActivity extends AppCompatActivity {
    /**
     * Parallel with categoryArray: entry i is the file name of picture i, and entry i of
     * categoryArray is the folder it sits in. The file name is also the key of its favourite row.
     */
    public String[] imageArray;
    public String[] categoryArray;
    public FavoriteDbHelper dbHelper;

    // Read and written by SlideImageAutoPlayTask
    public Runnable autoPlayRunnable;
    /**
     * Bound to the main looper, so posted steps run on the UI thread; onDestroy clears everything
     * posted here.
     */
    public Handler autoPlayHandler = new Handler(Looper.getMainLooper());
    public int currentPosition;
    public ViewPager viewPager;
    /**
     * Cached length of imageArray. It is the pager's page count, and at zero it turns every menu
     * action off.
     */
    public int imageCount;
    public AdHelper messageHelper;
    public View messageAnchor;
    /**
     * Null until onCreateOptionsMenu runs; updateFavoriteItem returns early while it is null.
     */
    public Menu optionsMenu;
    public boolean autoPlaying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);
        imageArray = getIntent().getStringArrayExtra("IMAGE_ARRAY");
        categoryArray = getIntent().getStringArrayExtra("IMAGE_CATNAME");
        // A missing IMAGE_ARRAY becomes an empty array, which gives zero pages instead of a null
        // length.
        if (imageArray == null) imageArray = new String[0];
        imageCount = imageArray.length;
        currentPosition = getIntent().getIntExtra("POSITION_ID", 0);
        dbHelper = new FavoriteDbHelper(this);
        messageHelper = new AdHelper(this);

        viewPager = findViewById(R.id.image_pager);
        messageAnchor = viewPager;
        viewPager.setAdapter(new ImagePagerAdapter());
        // The listener is added after the first page is set, so it does not fire for that page;
        // the favourite icon for that page comes from onCreateOptionsMenu instead.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateFavoriteItem();
            }
        });

        RecyclerView suggestList = findViewById(R.id.suggest_list);
        // Without suggestions the list is hidden rather than shown empty.
        if (AppConfig.nativeAds != null) {
            suggestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            suggestList.setAdapter(new MessageRecyclerAdapter(this, AppConfig.nativeAds, new SlideImageCloseCallback(this)));
        } else {
            suggestList.setVisibility(View.GONE);
        }
    }

    /** Opens the slides over the suggestions (AppConfig.nativeAds) at pos. */
    public static void openAtPosition(Activity activity, int pos) {
        // Reads AppConfig.nativeAds directly, so it has to hold the same list that the caller's
        // position refers to.
        ArrayList<CachedWallpaper> items = AppConfig.nativeAds;
        String[] images = new String[items.size()];
        String[] catNames = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            images[i] = items.get(i).image;
            catNames[i] = items.get(i).catName;
        }
        Intent intent = new Intent(activity, SlideImageActivity.class);
        intent.putExtra("POSITION_ID", pos);
        intent.putExtra("IMAGE_ARRAY", images);
        intent.putExtra("IMAGE_CATNAME", catNames);
        activity.startActivity(intent);
    }

    public String imageUrl(int position) {
        // Spaces in both names become %20: category "New Year" and file "a b.jpg" end in
        // New%20Year/a%20b.jpg after the two AppConfig prefixes. Other characters pass through
        // unchanged.
        return AppConfig.productionUrl + AppConfig.errorMessage + categoryArray[position].replace(" ", "%20") + "/" + imageArray[position].replace(" ", "%20");
    }

    public boolean isFavorite(int position) {
        // Matches on the bare file name, not on the built address, so any row with that name
        // counts.
        return !dbHelper.getFavoritesByUrl(imageArray[position]).isEmpty();
    }

    public void toggleFavorite() {
        // Uses the pager's current item, which equals currentPosition once the page listener has
        // run.
        int position = viewPager.getCurrentItem();
        if (isFavorite(position)) {
            // Deleting by file name removes every row with that name, so duplicates go together.
            dbHelper.getWritableDatabase().delete("Favorite", "imageurl=?", new String[]{imageArray[position]});
        } else {
            ContentValues values = new ContentValues();
            values.put("imagecatname", categoryArray[position]);
            values.put("imageurl", imageArray[position]);
            dbHelper.getWritableDatabase().insert("Favorite", null, values);
        }
        // Refreshes menu item 0 so that its state matches the row just written or removed.
        updateFavoriteItem();
    }

    /** Shows the current picture's favourite state on menu item 0: checked, title, full or faded icon. */
    public void updateFavoriteItem() {
        // There is nothing to update before the menu exists or when there are no pictures to look
        // up.
        if (optionsMenu == null || imageCount == 0) return;
        boolean favorite = isFavorite(viewPager.getCurrentItem());
        // mutate gives this icon its own state, so changing its alpha leaves other uses of the
        // same drawable resource untouched; 255 is opaque and 100 is faded.
        Drawable icon = getResources().getDrawable(R.drawable.ic_favorite).mutate();
        icon.setAlpha(favorite ? 255 : 100);
        // getItem takes an index, not an id; the items are added in order 0 to 3, matching their
        // ids, so index 0 is the favourite item.
        optionsMenu.getItem(0).setChecked(favorite).setIcon(icon)
                .setTitle(favorite ? R.string.slide_favorite_remove : R.string.slide_favorite_add);
    }

    public void startAutoPlay() {
        autoPlaying = true;
        // Only reached from the menu, so optionsMenu is already set here.
        optionsMenu.getItem(1).setIcon(R.drawable.ic_pause).setTitle(R.string.slide_autoplay_stop);
        autoPlayRunnable = new SlideImageAutoPlayTask(this);
        // The first step runs 5000 ms after the start, not at once.
        autoPlayHandler.postDelayed(autoPlayRunnable, 5000);
    }

    public void stopAutoPlay() {
        // Cancels the pending step that was posted with this runnable.
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        optionsMenu.getItem(1).setIcon(R.drawable.ic_play);
        autoPlaying = false;
        onAutoPlayStopped();
    }

    /** Called once auto play has stopped and its icon shows play again. */
    public void onAutoPlayStopped() {
        optionsMenu.getItem(1).setTitle(R.string.slide_autoplay_start);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        menu.add(Menu.NONE, 0, 0, R.string.slide_favorite_add).setCheckable(true)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Item 1 is built from autoPlaying, so a rebuilt menu still shows the running state.
        menu.add(Menu.NONE, 1, 1, autoPlaying ? R.string.slide_autoplay_stop : R.string.slide_autoplay_start)
                .setIcon(autoPlaying ? R.drawable.ic_pause : R.drawable.ic_play)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, 2, R.string.slide_set_wallpaper);
        menu.add(Menu.NONE, 3, 3, R.string.slide_zoom);
        updateFavoriteItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no pictures, every item falls through to the default handling, so no empty array is
        // indexed.
        if (imageCount == 0) return super.onOptionsItemSelected(item);
        Intent intent;
        switch (item.getItemId()) {
            case 0:
                toggleFavorite();
                return true;
            case 1:
                if (autoPlaying) stopAutoPlay();
                else startAutoPlay();
                return true;
            case 2:
                intent = new Intent(this, SetAsWallpaperActivity.class);
                intent.putExtra("IMAGE_URL", imageUrl(viewPager.getCurrentItem()));
                startActivity(intent);
                return true;
            case 3:
                intent = new Intent(this, PinchZoom.class);
                intent.putExtra("IMAGE_URL", imageUrl(viewPager.getCurrentItem()));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // A null token removes all callbacks and messages, so no auto play step runs after the
        // activity is gone.
        autoPlayHandler.removeCallbacksAndMessages(null);
        dbHelper.close();
        super.onDestroy();
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity decides whether
            // a view belongs to a page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(SlideImageActivity.this);
            Glide.with(SlideImageActivity.this).load(imageUrl(position)).placeholder(R.drawable.loading).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
