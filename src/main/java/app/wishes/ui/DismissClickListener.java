package app.wishes.ui;

import android.app.Dialog;
import android.view.View;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Main;

/** Handles Dismiss button in confirmation dialog */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Activity_Main activity, Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        // cancel also fires any cancel listener on the dialog, unlike dismiss.
        dialog.cancel();
    }
}
