package app.wishes.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SetAsWallpaperActivity;

public class WallpaperLoadListener implements d.h.a.b.m.d_2 {
    @Override
    public void a(String imageUri, View view) {
    }

    /**
     * @param imageUri The imageUri parameter
     */
    @Override
    public void b(String imageUri, View view, Bitmap loadedImage) {
        // Puts the loaded bitmap into the activity's image view; the other three callbacks do
        // nothing.
        activity.imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void c(String imageUri, View view, d.h.a.b.m.b_2 failReason) {
    }

    @Override
    public void d(String imageUri, View view) {
    }

    public final SetAsWallpaperActivity activity;

    public WallpaperLoadListener(SetAsWallpaperActivity a) {
        this.activity = a;
    }
}
