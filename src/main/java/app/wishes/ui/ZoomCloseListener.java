package app.wishes.ui;

import android.view.View;

import com.CalbeRio.wallpaper.greetings.wishes_messages.PinchZoom;

/** Handles Close button in PinchZoom */
public class ZoomCloseListener implements View.OnClickListener {
    public final PinchZoom zoomActivity;

    public ZoomCloseListener(PinchZoom pinchZoom) {
        this.zoomActivity = pinchZoom;
    }

    /**
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        // The close button only finishes the activity; no result is set.
        zoomActivity.finish();
    }
}
