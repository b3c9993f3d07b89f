package app.wishes.ui;

import app.callbacks.IndexCallback;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;

/**
 * Behaves exactly like SlideImageCloseCallback: it finishes the activity, then calls
 * SlideImageActivity.openAtPosition with that activity and the received index.
 */
public class SlideImageCloseCallbackAlt implements IndexCallback {
    public final SlideImageActivity activity;

    public SlideImageCloseCallbackAlt(SlideImageActivity activity) { this.activity = activity; }

    @Override
    public void onIndex(int pos) { activity.finish(); SlideImageActivity.openAtPosition(activity, pos); }
}
