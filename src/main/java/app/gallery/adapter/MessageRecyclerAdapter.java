/*
 * Feeds a RecyclerView with CachedWallpaper entries, shown either as remote pictures or as quoted
 * messages with an author and a background color. The mode lives in the shared static
 * AppConfig.buttonLabel. onCreateViewHolder may set it to "P" and inflates the matching layout,
 * and onBindViewHolder reads it again to decide which views to fill. Tapping a picture or a
 * message box passes the row's current layout position to the IndexCallback.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.AppConfig;
import app.callbacks.IndexCallback;
import app.wishes.ui.CachedWallpaper;

import java.util.ArrayList;

/**
 * Wrapper adapter for loading suggested pictures or messages into a list
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter {

    ///region Public Fields

    public final ArrayList<CachedWallpaper> messages;
    public final Context context;
    /**
     * Receives the row index when a picture or a message box is tapped.
     */
    public final IndexCallback listener;

    ///endregion

    ///region Constructors

    public MessageRecyclerAdapter(Context context, ArrayList<CachedWallpaper> messages, IndexCallback listener) {
        this.messages = messages;
        this.context = context;
        this.listener = listener;
    }

    ///endregion

    ///region RecyclerView.Adapter Methods

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * RecyclerView passes the view type as the int argument; the layout choice here depends on
     * AppConfig.buttonLabel instead.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Forces picture mode after the today card or when no label is set; this writes the shared
        // AppConfig value and keeps buttonLabel non-null for binding.
        if (AppConfig.isFromToday || AppConfig.buttonLabel == null) {
            AppConfig.buttonLabel = "P";
        }

        // "P" shows pictures, anything else shows messages
        View view;
        if (AppConfig.buttonLabel.equals("P")) {
            // attachToRoot false lets the parent supply layout params while RecyclerView attaches
            // the view itself later.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggest, parent, false);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_suggest_mesg, parent, false);
        }

        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // This branch must match the layout inflated in onCreateViewHolder, so buttonLabel should
        // not change between creating a holder and binding it.
        if (AppConfig.buttonLabel.equals("P")) {
            // Only catName is space-encoded; image is appended unchanged.
            String categoryName = messages.get(position).catName.replace(" ","%20");
            String imageUrl = messages.get(position).image.toString();
            // With catName "Happy Holidays" and image "a.jpg", the link is productionUrl +
            // errorMessage + "Happy%20Holidays/a.jpg".
            String link = AppConfig.productionUrl + AppConfig.errorMessage + categoryName + "/" + imageUrl;

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(link);
            requestBuilder.thumbnail(0.5f);
            RequestBuilder<Drawable> requestOptions = requestBuilder.placeholder(R.drawable.loading);

            requestOptions.into(((MessageViewHolder) holder).imageView);
            ((MessageViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the index reflects where the row
                    // sits now, even after moves since binding.
                    listener.onIndex(holder.getLayoutPosition());
                }
            });
        }
        else{
            // Cut to the first 50 characters plus " ..." when longer: a 60-character meaning
            // becomes 64 characters once wrapped, then 54 after truncation.
            String wrappedMessage = "❝ " + messages.get(position).meaning + " ❞";
            String author = "— " + messages.get(position).author;
            // An ARGB color int, applied directly as the box background.
            int color = messages.get(position).color;

            if(wrappedMessage.length() > 50)
                wrappedMessage = wrappedMessage.substring(0, 50) + " ...";

            ((MessageViewHolder) holder).messageView.setText(wrappedMessage);
            ((MessageViewHolder) holder).authorView.setText(author);
            ((MessageViewHolder) holder).background.setBackgroundColor(color);
            ((MessageViewHolder) holder).background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIndex(holder.getLayoutPosition());
                }
            });
        }
    }

    ///endregion

    ///region Classes

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        ///region Fields

        public final ImageView imageView;
        public final TextView messageView;
        public final TextView authorView;
        public final RelativeLayout background;

        ///endregion

        ///region Constructors

        public MessageViewHolder(View itemView) {
            // Views are found once per holder; an id absent from the inflated layout leaves its
            // field null, so only the fields for the current mode are usable.
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item);
            messageView = (TextView) itemView.findViewById(R.id.mesg_item);
            background = (RelativeLayout) itemView.findViewById(R.id.mesg_bg);
            authorView = (TextView) itemView.findViewById(R.id.mesg_author);
        }

        ///endregion
    }

    ///endregion
}
