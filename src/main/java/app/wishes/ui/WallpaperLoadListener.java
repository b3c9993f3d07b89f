/*
 * Image-loading listener for SetAsWallpaperActivity: when a load completes, it puts the decoded
 * bitmap into the activity's imageView. Start, failure and cancellation are ignored, so a failed
 * load leaves the view as it was.
 */
package app.wishes.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SetAsWallpaperActivity;

public class WallpaperLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * @param imageUri The imageUri parameter
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Ignores the view argument and always targets activity.imageView, whichever view the
        // loader was given.
        activity.imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public final SetAsWallpaperActivity activity;

    public WallpaperLoadListener(SetAsWallpaperActivity a) {
        this.activity = a;
    }
}
