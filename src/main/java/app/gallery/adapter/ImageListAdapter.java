/*
 * Binds CategoryInfo entries to list rows that show a title and a remote picture. getView reuses
 * convertView with an ItemViewHolder kept in its tag and skips positions past the end of the list.
 * It then sets the title from the entry's url and has Glide load productionUrl + lastMessage + the
 * encoded imageUrl, showing the launcher icon meanwhile. The constructor stores the activity,
 * layout and list, and picks and creates a cache folder.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AppConfig;
import app.wishes.ui.CategoryInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Wrapper adapter for loading image list with picture and name of image categories
 */
public class ImageListAdapter extends ArrayAdapter<CategoryInfo> {

    ///region Fields

    public CategoryInfo currentItem;
    /**
     * Used to obtain the layout inflater when a row has to be created.
     */
    public Activity activity;
    public int layoutResId;
    /**
     * Same list passed to the ArrayAdapter superclass; getView reads this reference, so both see
     * the same changes.
     */
    public List<CategoryInfo> items;

    ///endregion

    ///region Constructor

    /**
     * Creates a new adapter for loading image list with picture and name of image categories
     * @param activity The {@link Activity} context for the adapter
     */
    public ImageListAdapter(Activity activity, int layoutResId, List<CategoryInfo> items) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;

        // Created but not kept
        new HashMap<>();
        Collections.synchronizedMap(new WeakHashMap<>());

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
        ItemViewHolder holder;
        // A new row gets a fresh holder stored in its tag; a recycled row brings back the holder
        // set when it was created.
        if ((v == null)) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(layoutResId, null);
            holder = new ItemViewHolder();
            v.setTag(holder);
        }
        else{
            holder = (ItemViewHolder) v.getTag();
        }

        // Positions at or past the end return the view unbound: with 3 items, position 3 gives 4 >
        // 3.
        if(items == null || position+1 > items.size()) {
            return v;
        }
        // Overwritten on each call, so it holds whichever entry was bound last, not a fixed row.
        currentItem = items.get(position);
        // Child views are looked up again on every bind, so the holder carries only the latest
        // references.
        holder.titleView = (TextView) v.findViewById(R.id.txt_allphotos_categty);
        holder.imageView = (ImageView) v.findViewById(R.id.image_category);
        holder.titleView.setText(currentItem.url.toString());

        // Only spaces in imageUrl are encoded: "party hat.png" gives productionUrl + lastMessage +
        // "party%20hat.png".
        String link = AppConfig.productionUrl + AppConfig.lastMessage + currentItem.imageUrl.replace(" ","%20");

        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(link);
        requestBuilder.thumbnail(0.5f);
        RequestBuilder<Drawable> requestOptions = requestBuilder.placeholder(R.mipmap.ic_launcher);

        requestOptions.into(holder.imageView);

        return v;
    }

    ///endregion

    ///region Classes

    public class ItemViewHolder {

        ///region Fields

        public ImageView imageView;
        public TextView titleView;

        ///endregion
    }

    ///endregion

}
