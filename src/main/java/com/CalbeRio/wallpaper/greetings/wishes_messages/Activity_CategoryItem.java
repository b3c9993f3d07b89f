/*
 * Shows the items of one category in a two-column grid: onCreate sets up the grid and the ads,
 * then runs WallpaperLoader with a CategoryDataCallback on this activity. parseItems copies
 * AppConfig.pendingAds into parallel arrays, and showItems binds the same list to a SuggestAdapter
 * whose cell layout depends on AppConfig.buttonLabel, with taps going to
 * CategoryItemSelectListener. FavoriteFragment reuses layoutGrid for its own grid.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.gallery.adapter.SuggestAdapter;
import app.loader.WallpaperLoader;
import app.wishes.ui.CachedWallpaper;
import app.wishes.ui.CategoryDataCallback;
import app.wishes.ui.CategoryItemClickListener;
import app.wishes.ui.CategoryItemSelectListener;

/**
 * The items of the category picked in CategoryListFragment (AppConfig.refererUrl), pictures when
 * AppConfig.buttonLabel is "P", else messages.
 */
public class Activity_CategoryItem extends AppCompatActivity {
    public AdHelper adHelper;
    public WallpaperLoader wallpaperLoader;
    public GridView gridView;
    public int columnWidth;
    /**
     * Parallel arrays filled by parseItems: index i of each holds one field of pendingAds item i,
     * and bgColor holds the colour int as a decimal string.
     */
    public String[] imageArray, categoryName, messageArray, meaningArray, authorArray, bgColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand so that the same view can be passed to
        // adHelper.loadAds.
        View rootView = getLayoutInflater().inflate(R.layout.activity_category_item, null);
        setContentView(rootView);
        setTitle(AppConfig.refererUrl);
        gridView = findViewById(R.id.item_grid);
        // The width is kept so that the adapter in showItems can size its cells to the columns.
        columnWidth = layoutGrid(gridView);
        adHelper = new AdHelper(this, new CategoryItemClickListener(this));
        adHelper.loadAds(rootView, false);
        wallpaperLoader = new WallpaperLoader(new CategoryDataCallback(this));
        wallpaperLoader.execute();
    }

    /**
     * Two columns of square cells with 5dp gaps, as LatestWallpaperFragment lays out its grid.
     * Returns the column width in pixels.
     */
    public static int layoutGrid(GridView gridView) {
        DisplayMetrics metrics = gridView.getResources().getDisplayMetrics();
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, metrics);
        // Three gaps share the width: the left padding, the space between the columns and the
        // right padding. At 1080 px wide and density 3, space is 15 px, so (1080 - 45) / 2 =
        // 517.5, which truncates to 517.
        int colWidth = (int) ((metrics.widthPixels - 3 * space) / 2);
        gridView.setNumColumns(2);
        gridView.setColumnWidth(colWidth);
        // NO_STRETCH keeps the columns at the computed width instead of letting the grid widen
        // them to use up leftover pixels.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) space, (int) space, (int) space, (int) space);
        gridView.setHorizontalSpacing((int) space);
        gridView.setVerticalSpacing((int) space);
        return colWidth;
    }

    public void parseItems() {
        int count = AppConfig.pendingAds.size();
        imageArray = new String[count];
        categoryName = new String[count];
        messageArray = new String[count];
        meaningArray = new String[count];
        authorArray = new String[count];
        bgColor = new String[count];
        for (int i = 0; i < count; i++) {
            CachedWallpaper item = AppConfig.pendingAds.get(i);
            imageArray[i] = item.image;
            categoryName[i] = item.catName;
            messageArray[i] = item.message;
            meaningArray[i] = item.meaning;
            authorArray[i] = item.author;
            // String.valueOf keeps the sign of an ARGB int, so opaque black -16777216 becomes
            // "-16777216", the form that SlideMesgActivity parses back with Integer.parseInt.
            bgColor[i] = String.valueOf(item.color);
        }
    }

    public void showItems() {
        // Only the exact label "P" picks the picture cell; any other value picks the message cell.
        int layout = AppConfig.buttonLabel.equals("P") ? R.layout.lsv_item_gridwallpaper : R.layout.lsv_item_gridmesg;
        gridView.setAdapter(new SuggestAdapter(this, layout, AppConfig.pendingAds, columnWidth));
        gridView.setOnItemClickListener(new CategoryItemSelectListener(this));
    }
}
