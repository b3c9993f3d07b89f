/*
 * Supplies one square image cell per NamedLink in the list for a grid view. getView inflates the
 * item layout, sizes its ImageView to columnWidth on both sides with center crop, and builds a
 * remote link from AppConfig.productionUrl, AppConfig.errorMessage and the entry's label and url.
 * It then has Glide load that link into the view, with a loading placeholder. The constructor
 * keeps the list, inflater and column width, and picks and creates a cache folder.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AppConfig;
import app.wishes.ui.NamedLink;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Wrapper adapter for loading photo thumbnails into a grid
 */
public class GridWallpaperAdapter extends BaseAdapter {

    ///region Fields

    public List<NamedLink> wallpapers;
    /**
     * Obtained once from the activity's system service and reused for every cell.
     */
    public LayoutInflater inflater;
    /**
     * Pixel size applied to both the width and the height of each cell, which makes every cell
     * square.
     */
    public int columnWidth;

    ///endregion

    ///region Constructors

    public GridWallpaperAdapter(List<NamedLink> wallpapers, Activity activity, int columnWidth) {
        this.wallpapers = wallpapers;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created but not kept
        new HashMap<>();
        Collections.synchronizedMap(new WeakHashMap<>());

        // The external LazyList folder is used only when the storage state equals MEDIA_MOUNTED;
        // any other state, including read-only, falls back to the activity's private cache
        // directory.
        String sdState = Environment.getExternalStorageState();
        File cacheDir;
        if (sdState.equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        else
            cacheDir = activity.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        Executors.newFixedThreadPool(5);

        this.columnWidth = columnWidth;
    }

    ///endregion

    ///region BaseAdapter Methods

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NamedLink currentWallpaper = wallpapers.get(position);
        View v;
        v = inflater.inflate(R.layout.lsv_item_gridwallpaper, null);
        ImageView row = (ImageView) v.findViewById(R.id.item);
        row.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));

        // Only spaces are encoded, in both parts: label "New Year" and url "card 1.jpg" give
        // productionUrl + errorMessage + "New%20Year/card%201.jpg"; other characters pass
        // unchanged.
        String link = AppConfig.productionUrl + AppConfig.errorMessage + wallpapers.get(position).label.replace(" ","%20") + "/" + wallpapers.get(position).url.toString().replace(" ","%20");
        RequestBuilder<Drawable> requestBuilder = Glide.with(v.getContext()).load(link);
        requestBuilder.thumbnail(0.5f);
        RequestBuilder<Drawable> requestOptions = requestBuilder.placeholder(R.drawable.loading);

        requestOptions.into(row);

        return v;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes when items before it are added
        // or removed.
        return position;
    }

    ///endregion
}
