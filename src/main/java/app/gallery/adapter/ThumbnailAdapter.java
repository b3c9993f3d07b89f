/*
 * Binds WallpaperItem entries to square thumbnail cells in a grid. getView reuses convertView with
 * a ThumbnailViewHolder in its tag and returns the view unbound for positions past the list end.
 * Otherwise it sizes the image to columnWidth on both sides with center crop. It then has Glide
 * load a link built from AppConfig pieces, the category name and the image url. The constructor
 * stores its arguments and picks and creates a cache folder.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AppConfig;
import app.wishes.ui.WallpaperItem;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Wrapper adapter for loading photo thumbnails
 */
public class ThumbnailAdapter extends ArrayAdapter<WallpaperItem> {

    ///region Public Fields

    public int columnWidth;
    /**
     * Holds the entry bound by the most recent getView call and changes on every bind.
     */
    public WallpaperItem currentItem;

    ///endregion

    ///region Fields

    public Activity activity;
    /**
     * The layout inflated for each new cell; it must contain an ImageView with id item.
     */
    public int layoutResId;

    ///endregion

    ///region Constructor

    public List<WallpaperItem> items;

    /**
     * Creates a new adapter for loading photo thumbnails
     * @param activity The {@link Activity} context for the adapter
     * @param layoutResId The view layout resource
     * @param items The list of items to load in the thumbnail photo view
     */
    public ThumbnailAdapter(Activity activity, int layoutResId, List<WallpaperItem> items, int columnWidth) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;
        this.columnWidth = columnWidth;

        // Created but not kept
        new HashMap<>();
        Collections.synchronizedMap(new WeakHashMap<>());

        // Uses the external LazyList folder only when storage is MEDIA_MOUNTED, otherwise the
        // activity's cache directory; the folder is created if absent.
        String sdState = Environment.getExternalStorageState();
        File cacheDir;
        if (sdState.equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        else
            cacheDir = activity.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        Executors.newFixedThreadPool(5);
    }

    ///endregion

    ///region Public Methods

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ThumbnailViewHolder holder;
        // New cells get a fresh holder in their tag; recycled ones reuse the stored holder.
        if ((v == null)) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(layoutResId, null);
            holder = new ThumbnailViewHolder();
            v.setTag(holder);
        }
        else{
            holder = (ThumbnailViewHolder) v.getTag();
        }

        // Out-of-range positions return the view unbound: position 2 with 2 items gives 3 > 2.
        if(items == null || position+1 > items.size()) {
            return v;
        }
        currentItem = items.get(position);

        holder.thumbnailView = (ImageView) v.findViewById(R.id.item);
        holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // AbsListView params make each cell columnWidth by columnWidth, so 300 gives a 300 by 300
        // cell.
        holder.thumbnailView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));

        // Spaces in both parts are encoded: category "Snow Day" and image "tree 2.png" give
        // productionUrl + errorMessage + "Snow%20Day/tree%202.png".
        String link = AppConfig.productionUrl + AppConfig.errorMessage + currentItem.categoryName.replace(" ","%20") + "/" + currentItem.imageUrl.toString().replace(" ","%20");

        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(link);
        requestBuilder.thumbnail(0.5f);
        // The loading drawable shows until Glide delivers the image.
        RequestBuilder<Drawable> requestOptions = requestBuilder.placeholder(R.drawable.loading);

        requestOptions.into(holder.thumbnailView);

        return v;
    }

    ///endregion

    ///region Classes

    public class ThumbnailViewHolder {

        ///region Fields

        public ImageView thumbnailView;

        ///endregion
    }

    ///endregion
}
