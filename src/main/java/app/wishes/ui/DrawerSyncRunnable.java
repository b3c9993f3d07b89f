/*
 * Runs syncState on the fragment's drawerToggle, so that sync can be scheduled as a Runnable;
 * drawerToggle must be assigned before run executes.
 */
package app.wishes.ui;

import com.CalbeRio.wallpaper.greetings.wishes_messages.NavigationDrawerFragment;

public class DrawerSyncRunnable implements Runnable {
    public final NavigationDrawerFragment fragment;

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }

    public DrawerSyncRunnable(NavigationDrawerFragment fragment2) {
        this.fragment = fragment2;
    }
}
