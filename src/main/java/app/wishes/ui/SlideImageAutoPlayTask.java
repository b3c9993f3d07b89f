/*
 * Advances the image slider by one page every 5000 ms. Each run first schedules a fresh instance
 * of itself on the activity's handler and then moves to the next page. When the next position
 * equals imageCount, it cancels that scheduled run, shows a snackbar, switches the menu icon to
 * play and marks autoplay as stopped.
 */
package app.wishes.ui;

import android.annotation.SuppressLint;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;

public class SlideImageAutoPlayTask implements Runnable {
    public final SlideImageActivity activity;
    public SlideImageAutoPlayTask(SlideImageActivity activity) { this.activity = activity; }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void run() {
        // Scheduling comes before the end check, so removeCallbacks below has this newly stored
        // runnable to cancel.
        activity.autoPlayRunnable = new SlideImageAutoPlayTask(activity);
        // SET AUTO PLAY TIME
        activity.autoPlayHandler.postDelayed(activity.autoPlayRunnable, 5000);

        // AUTO PLAY IMAGE TO NEXT IMAGE
        activity.currentPosition = activity.viewPager.getCurrentItem();
        // For example, with imageCount 5 and current item 4 the position becomes 5 and autoplay
        // stops; with current item 2 it becomes 3 and the pager just moves on.
        activity.currentPosition++;

        // AUTO PLAY IMAGE FOR LAST IMAGE.
        if (activity.currentPosition == activity.imageCount) {

            activity.autoPlayHandler.removeCallbacks(activity.autoPlayRunnable);

            activity.messageHelper.showSnackbar(activity.messageAnchor, "Last Image Auto Play Stoped");

            activity.optionsMenu.getItem(1).setIcon(activity.getResources().getDrawable(R.drawable.ic_play));
            activity.autoPlaying = false;
            activity.onAutoPlayStopped();
        }
        // AUTO PLAY NEXT IMAGE
        activity.viewPager.setCurrentItem(activity.currentPosition);
    }
}
