package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.WishesServer;

/**
 * The README's start command: starts the server stand-in on 127.0.0.1, points the app's server
 * setting at it, launches Activity_Splash, lets the app run until it rests, prints the screen it
 * rests on with its visible texts and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity top;
    private long changedAt;

    @Test
    public void start() throws Exception {
        WishesServer server = AppDriver.startServer();
        System.out.println("Server stand-in at " + server.url());
        top = AppDriver.launch(Activity_Splash.class, new Intent());
        changedAt = System.currentTimeMillis();
        // Rests when no new screen has come for three seconds.
        Activity last = top;
        while (System.currentTimeMillis() - changedAt < 3000) {
            top = AppDriver.runUntil(top, activity -> false, 200);
            if (top != last) {
                last = top;
                changedAt = System.currentTimeMillis();
            }
        }
        View root = top.getWindow().getDecorView();
        System.out.println("Screen: " + top.getClass().getSimpleName());
        for (String text : AppDriver.texts(root)) {
            System.out.println("  " + text);
        }
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        server.stop();
    }
}
