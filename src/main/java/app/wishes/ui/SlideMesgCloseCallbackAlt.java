package app.wishes.ui;

import app.callbacks.IndexCallback;

import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideMesgActivity;

/**
 * Behaves exactly like SlideMesgCloseCallback: it finishes the activity, then calls
 * SlideMesgActivity.openAtPosition with that activity and the received index.
 */
public class SlideMesgCloseCallbackAlt implements IndexCallback {
    public final SlideMesgActivity activity;

    public SlideMesgCloseCallbackAlt(SlideMesgActivity activity) { this.activity = activity; }

    @Override
    public void onIndex(int pos) { activity.finish(); SlideMesgActivity.openAtPosition(activity, pos); }
}
