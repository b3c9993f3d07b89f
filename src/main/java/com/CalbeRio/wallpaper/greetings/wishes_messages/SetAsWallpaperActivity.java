/*
 * Loads the picture named by the IMAGE_URL extra with Universal Image Loader, whose
 * WallpaperLoadListener places it in the image view, and sets it as the system wallpaper when the
 * button is pressed. applyWallpaper takes the bitmap back out of the image view, so it only
 * succeeds once loading has put a bitmap there, and it reports each outcome with a toast.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.wishes.ui.WallpaperLoadListener;

import java.io.IOException;

/** Loads the picture of the extra IMAGE_URL and sets it as the wallpaper on request. */
public class SetAsWallpaperActivity extends AppCompatActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        imageView = findViewById(R.id.wallpaper_image);
        findViewById(R.id.button_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWallpaper();
            }
        });
        // The loader is a process-wide singleton, so it gets a default configuration only if
        // nothing has configured it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // WallpaperLoadListener puts the loaded bitmap into imageView.
        ImageLoader.getInstance().loadImage(getIntent().getStringExtra("IMAGE_URL"), new WallpaperLoadListener(this));
    }

    public void applyWallpaper() {
        Drawable drawable = imageView.getDrawable();
        // Before loading finishes, the view holds either no drawable or one that is not a bitmap;
        // instanceof is false for null, so both cases end in the not-loaded toast.
        if (!(drawable instanceof BitmapDrawable)) {
            Toast.makeText(this, R.string.wallpaper_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) drawable).getBitmap());
            Toast.makeText(this, R.string.wallpaper_set_done, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
