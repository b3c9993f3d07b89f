/*
 * Shows one picture from the IMAGE_URL extra through Glide, with a loading placeholder, and scales
 * it with a pinch gesture. Every touch reaches a ScaleGestureDetector whose listener multiplies
 * the running scale and applies it to the view, and the close button is handled by
 * ZoomCloseListener.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.bumptech.glide.Glide;

import app.wishes.ui.ZoomCloseListener;

/** The picture of the extra IMAGE_URL, zoomed 1 to 5 times with two fingers. */
public class PinchZoom extends AppCompatActivity {
    public ImageView imageView;
    public ScaleGestureDetector scaleDetector;
    /**
     * Running zoom factor, kept between 1 and 5 by onScale.
     */
    public float scale = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinch_zoom);
        imageView = findViewById(R.id.zoom_image);
        Glide.with(this).load(getIntent().getStringExtra("IMAGE_URL")).placeholder(R.drawable.loading).into(imageView);
        findViewById(R.id.button_close).setOnClickListener(new ZoomCloseListener(this));
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor compounds across events and is then clamped: at 4 with a step of 1.5
                // the product 6 becomes 5, and at 1 with a step of 0.8 the product 0.8 becomes 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees each event before normal dispatch, so a pinch that starts over the
        // image or over the button still zooms, and super still delivers taps.
        scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
