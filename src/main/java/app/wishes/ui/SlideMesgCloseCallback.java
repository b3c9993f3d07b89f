package app.wishes.ui;

import app.callbacks.IndexCallback;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideMesgActivity;

/**
 * When the index callback fires, it finishes this SlideMesgActivity and then calls
 * SlideMesgActivity.openAtPosition with the same activity and the given index.
 */
public class SlideMesgCloseCallback implements IndexCallback {
    public final SlideMesgActivity activity;

    public SlideMesgCloseCallback(SlideMesgActivity activity) { this.activity = activity; }

    @Override
    public void onIndex(int pos) { activity.finish(); SlideMesgActivity.openAtPosition(activity, pos); }
}
