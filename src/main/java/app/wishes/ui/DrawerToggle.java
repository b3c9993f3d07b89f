/*
 * Extends the AppCompat drawer toggle so that opening or closing the drawer refreshes the host
 * activity's options menu. The first opening also records in default shared preferences that the
 * user has seen the drawer. Both handlers stop after the base call once the fragment is no longer
 * added, because getActivity would then have no activity to return.
 */
package app.wishes.ui;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CalbeRio.wallpaper.greetings.wishes_messages.NavigationDrawerFragment;

public class DrawerToggle extends ActionBarDrawerToggle {
    public final NavigationDrawerFragment fragment;

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        // The in-memory flag and the navigation_drawer_learned preference are set together, so
        // this instance writes the preference at most once.
        if (!fragment.userLearnedDrawer) {
            fragment.userLearnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        fragment.getActivity().invalidateOptionsMenu();
    }

    public DrawerToggle(NavigationDrawerFragment fragment2, Activity activity, DrawerLayout drawer, Toolbar toolbar, int openNavDrawer, int closeNavDrawer) {
        super(activity, drawer, toolbar, openNavDrawer, closeNavDrawer);
        this.fragment = fragment2;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getActivity().invalidateOptionsMenu();
    }
}
