/*
 * Binds CachedWallpaper entries to grid cells that show either a square remote picture or a short
 * message on a colored box, chosen by the shared AppConfig.buttonLabel. getView reuses convertView
 * with its SuggestViewHolder tag and skips positions past the list end. Picture mode sizes the
 * image to columnWidth and loads it with Glide; other modes truncate the quoted meaning and color
 * the box. buttonLabel is only read here, so it must be non-null before the first bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AppConfig;
import app.wishes.ui.CachedWallpaper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Wrapper adapter for loading suggested content, either as thumbnail photos or as short messages
 */
public class SuggestAdapter extends ArrayAdapter<CachedWallpaper> {

    ///region Fields

    public final Activity activity;
    public final int layoutResId;
    /**
     * Same list handed to the superclass; getView reads from this reference.
     */
    public final List<CachedWallpaper> items;

    ///endregion

    ///region Public Fields

    public final int columnWidth;
    /**
     * Holds the entry bound by the latest getView call.
     */
    public CachedWallpaper currentItem;

    ///endregion

    public SuggestAdapter(Activity activity, int layoutResId, List<CachedWallpaper> items, int columnWidth) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;

        // Created but not kept
        new HashMap<>();
        Collections.synchronizedMap(new WeakHashMap<>());

        // External LazyList is chosen only in the MEDIA_MOUNTED state; otherwise the activity
        // cache directory is used, and either one is created if missing.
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

    ///region ArrayAdapter Methods

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SuggestViewHolder holder;
        if ((v == null)) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(layoutResId, null);
            holder = new SuggestViewHolder();
            v.setTag(holder);
        }
        else{
            holder = (SuggestViewHolder) v.getTag();
        }

        // Positions at or past the end return the view as it is, for example position 5 with 5
        // items, since 6 > 5.
        if(items == null || position+1 > items.size()) {
            return v;
        }
        currentItem = items.get(position);

        // "P" shows pictures, anything else shows messages
        if (AppConfig.buttonLabel.equals("P")) {
            // R.id.item is cast to ImageView here and to TextView in the other branch, so the
            // layout from layoutResId must hold the type that matches the current mode.
            holder.pictureView = (ImageView) v.findViewById(R.id.item);

            holder.pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.pictureView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));

            // Only catName has its spaces encoded; image is appended as it is.
            String link = AppConfig.productionUrl + AppConfig.errorMessage + currentItem.catName.replace(" ", "%20") + "/" + currentItem.image.toString();

            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(link);
            requestBuilder.thumbnail(0.5f);
            RequestBuilder<Drawable> requestOptions = requestBuilder.placeholder(R.drawable.loading);

            requestOptions.into(holder.pictureView);
        }
        else{
            // No space comes before the closing mark here: a 60-character meaning wraps to 63
            // characters, exceeds 50, and is cut to 50 plus " ..." for 54.
            String wrappedMessage = "❝ " + currentItem.meaning + "❞";
            if(wrappedMessage.length() > 50)
                wrappedMessage = wrappedMessage.substring(0, 50) + " ...";

            // The box is looked up on each bind and colored with the entry's ARGB color int.
            holder.boxView = (LinearLayout) v.findViewById(R.id.msgbox);
            holder.boxView.setBackgroundColor(currentItem.color);
            holder.textView = (TextView) v.findViewById(R.id.item);
            holder.textView.setText(wrappedMessage);
        }

        return v;
    }

    ///endregion

    ///region Classes

    public class SuggestViewHolder {

        ///region Fields

        public LinearLayout boxView;
        public ImageView pictureView;
        public TextView textView;

        ///endregion
    }

    ///endregion
}
