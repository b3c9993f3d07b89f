package app.wishes.ui;

import android.view.View;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Main;

/** Handles Exit button in confirmation dialog */
public class ExitClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public ExitClickListener(Activity_Main activity) {
        this.activity = activity;
    }

    /**
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        // System.exit ends the whole process, not just this activity.
        activity.finish();
        System.exit(0);
    }
}
