/*
 * On each tap, the listener asks the activity's AdHelper for an interstitial for that position,
 * tagged "Image" or "Mesg". CategoryItemClickListener branches on these tags.
 */
package app.wishes.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ads.AppConfig;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_CategoryItem;

public class CategoryItemSelectListener implements AdapterView.OnItemClickListener {
    public final Activity_CategoryItem activity;

    public CategoryItemSelectListener(Activity_CategoryItem activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // buttonLabel holds the selected category's cattype, copied there by CategoryListFragment,
        // so "P" categories open as images and all others as messages.
        if (AppConfig.buttonLabel.equals("P"))
            activity.adHelper.showInterstitial(position, "Image", 3, AppConfig.isPremium);
        else
            activity.adHelper.showInterstitial(position, "Mesg", 3, AppConfig.isPremium);
    }
}
