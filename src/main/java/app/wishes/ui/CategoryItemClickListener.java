/*
 * Acts on a ResultCallback result whose subOption names the item kind. "Image" opens
 * SlideImageActivity with the image array. "Mesg" opens SlideMesgActivity with the message,
 * meaning and author arrays plus the background color. Both pass mainOption as POSITION_ID and the
 * category name. onStart records multi-window mode in AppConfig first.
 */
package app.wishes.ui;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.ResultCallback;
import app.ads.AppConfig;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_CategoryItem;
import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;
import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideMesgActivity;
import com.safedk.android.utils.Logger;

public class CategoryItemClickListener implements ResultCallback {
    public final Activity_CategoryItem activity;

    public CategoryItemClickListener(Activity_CategoryItem activity) { this.activity = activity; }

    @Override
    public void onStart() {
        // Below Android N, isMultiWindow keeps whatever value it already had.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            AppConfig.isMultiWindow = activity.isInMultiWindowMode();
        }
    }

    @Override
    public void onResult(int mainOption, String subOption) {
        // The strings match the tags that CategoryItemSelectListener passes to showInterstitial.
        // Any other value starts no activity.
        switch (subOption) {
            case "Image": {
                Intent intent = new Intent(activity.getApplicationContext(), SlideImageActivity.class);
                // mainOption carries the list position the user tapped, so the slide screen
                // receives that index.
                intent.putExtra("POSITION_ID", mainOption);
                intent.putExtra("IMAGE_ARRAY", activity.imageArray);
                intent.putExtra("IMAGE_CATNAME", activity.categoryName);
                // Array fields are read at tap time, so they must already be filled by the
                // activity's parsing before any item is clicked.
                startActivityFromActivity(activity, intent);
                break;
            }
            case "Mesg": {
                Intent intent = new Intent(activity.getApplicationContext(), SlideMesgActivity.class);
                intent.putExtra("POSITION_ID", mainOption);
                intent.putExtra("MESG_ARRAY", activity.messageArray);
                intent.putExtra("MEAN_ARRAY", activity.meaningArray);
                intent.putExtra("AUTHOR_ARRAY", activity.authorArray);
                intent.putExtra("IMAGE_CATNAME", activity.categoryName);
                intent.putExtra("BGCOLOR", activity.bgColor);
                startActivityFromActivity(activity, intent);
                break;
            }
        }
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityFromActivity(Activity source, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        source.startActivity(intent);
    }
}
