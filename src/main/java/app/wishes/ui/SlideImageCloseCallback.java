package app.wishes.ui;

import app.callbacks.IndexCallback;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;

/**
 * When the index callback fires, it finishes this SlideImageActivity and then calls
 * SlideImageActivity.openAtPosition with the same activity and the given index.
 */
public class SlideImageCloseCallback implements IndexCallback {
    public final SlideImageActivity activity;

    public SlideImageCloseCallback(SlideImageActivity activity) { this.activity = activity; }

    @Override
    public void onIndex(int pos) { activity.finish(); SlideImageActivity.openAtPosition(activity, pos); }
}
