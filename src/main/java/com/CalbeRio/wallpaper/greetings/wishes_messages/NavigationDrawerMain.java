/*
 * Hosts the gallery's drawer navigation: onCreate installs the toolbar and hands it, together with
 * the DrawerLayout, to NavigationDrawerFragment.setUp, and the drawer reports each chosen row
 * through onRowClick. That method maps a row either to a content fragment placed in R.id.container
 * or, for one row, to the privacy screen. Back closes an open drawer before it does anything else.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import app.wishes.ui.AboutFragment;
import app.wishes.ui.CategoryListFragment;
import app.wishes.ui.LatestWallpaperFragment;
import app.wishes.ui.OnRowClickListener;

/**
 * The gallery: a toolbar, the drawer with NavigationDrawerFragment and a content frame that shows
 * the fragment of the selected drawer row.
 */
public class NavigationDrawerMain extends AppCompatActivity implements OnRowClickListener {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationDrawerFragment navigationDrawerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout attaches the drawer fragment, which selects its default row here.
        setContentView(R.layout.activity_navigation_drawer);
        toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        navigationDrawerFragment.setUp(R.id.fragment_drawer, drawerLayout, toolbar);
    }

    @Override
    public void onRowClick(int position) {
        Fragment fragment;
        // Rows 0, 1 and 4 have fixed screens, and row 3 opens ActivityPrivacy; every other
        // position, 2 included, shows CategoryListFragment.
        switch (position) {
            case 0:
                fragment = new LatestWallpaperFragment();
                break;
            case 1:
                fragment = new FavoriteFragment();
                break;
            case 3:
                startActivity(new Intent(this, ActivityPrivacy.class));
                // Returning skips the replace, so the fragment shown before stays in the container
                // beneath the privacy screen.
                return;
            case 4:
                fragment = new AboutFragment();
                break;
            default:
                fragment = new CategoryListFragment();
                break;
        }
        // replace drops whatever fragment the container held, and because no back stack entry is
        // added, Back does not bring that fragment back.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back with the drawer open only closes the drawer; with it closed, the normal Back
        // handling runs.
        if (navigationDrawerFragment != null && navigationDrawerFragment.isDrawerOpen()) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
