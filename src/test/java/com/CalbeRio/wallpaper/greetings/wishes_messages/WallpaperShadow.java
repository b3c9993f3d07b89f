// Replaces Robolectric's WallpaperManager shadow, which cannot load on SDK 35 (NoClassDefFoundError
// android/app/wallpaper/WallpaperDescription); keeps the bitmap set for the test to read.
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static Bitmap bitmap;

    @Implementation
    protected void setBitmap(Bitmap b) {
        bitmap = b;
    }
}
