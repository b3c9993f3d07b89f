package com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.c_2;

import com.app.screens.main.components.DrawerAdapter;
import com.app.screens.main.components.DrawerItem;
import com.app.screens.main.components.NavigationDrawerCallbacks;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * Default 2 is the third item built in createItemList. A saved state overrides it.
     */
    public int selectedPosition = 2;
    public boolean userLearnedDrawer;
    public View drawerView;
    public DrawerLayout drawerLayout;
    public boolean fromSavedState;
    public NavigationDrawerCallbacks callback;
    public RecyclerView drawerList;
    public c_2 drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {

            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a.c();
        drawerToggle.f();
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables") public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) rootView.findViewById(R.id.drawerList);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayout.A1(LinearLayoutManager.VERTICAL);

        drawerList.setLayoutManager(linearLayout);
        drawerList.setHasFixedSize(true);

        DrawerAdapter ia = new DrawerAdapter(createItemList());

        ia.callbacks = this;
        drawerList.setAdapter(ia);
        // The adapter must already be set, because selectItem casts it to DrawerAdapter. onAttach
        // runs before this, so the activity also receives the initial position.
        selectItem(selectedPosition);

        //background
        Random rand = new Random();
        // nextInt(7) gives 0 to 6. 0 uses the default header image, 1 to 6 use the numbered
        // images, and values above 3 switch the text to black.
        int n = rand.nextInt(6 - 0 + 1) + 0;

        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.navigationHeader);
        TextView txtAppTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        TextView txtAppDev = (TextView) rootView.findViewById(R.id.txtDev);

        txtAppTitle.setText(getString(R.string.app_name));
        txtAppDev.setText("Example Studio");

        if(n > 3) {
            txtAppTitle.setTextColor(getResources().getColor(R.color.black));
            txtAppDev.setTextColor(getResources().getColor(R.color.black));

        } else {
            txtAppTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
            txtAppDev.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }

        switch (n) {

            case 1:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image1));
                break;

            case 2:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image2));
                break;

            case 3:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image3));
                break;

            case 4:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image4));
                break;

            case 5:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image5));
                break;

            case 6:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image6));
                break;

            default:
                headerLayout.setBackground(getResources().getDrawable(R.drawable.nav_drawer_header_image));
                break;

        }

        TextView appTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        appTitle.setText(getString(R.string.app_name));

        TextView appDev = (TextView) rootView.findViewById(R.id.txtDev);
        appDev.setText("Example Studio");

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast enforces that the host activity implements NavigationDrawerCallbacks. The
            // rethrow only adds a clearer message.
            callback = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a later selectItem does not call into a detached activity.
        callback = null;
    }



    public boolean isDrawerOpen() {
        // Returns false when no drawer layout has been assigned.
        return drawerLayout != null && drawerLayout.m(drawerView);
    }



    /**
     * The order fixes the positions passed to callbacks: 0 recent, 1 favorite, 2 category, 3
     * privacy, 4 about.
     */
    private ArrayList<DrawerItem> createItemList() {
        ArrayList<DrawerItem> itemList = new ArrayList<>();

        String tempTitle = getString(R.string.recent_wallpaper);
        Drawable tempIcon = getResources().getDrawable(R.drawable.ic_recent);
        DrawerItem item = new DrawerItem(tempTitle, tempIcon);
        itemList.add(item);

        tempTitle = getString(R.string.favorite_wallpaper);
        tempIcon = getResources().getDrawable(R.drawable.ic_favorite);
        item = new DrawerItem(tempTitle, tempIcon);
        itemList.add(item);

        tempTitle = getString(R.string.category_wallpaper);
        tempIcon = getResources().getDrawable(R.drawable.ic_category);
        item = new DrawerItem(tempTitle, tempIcon);
        itemList.add(item);

        tempTitle = getString(R.string.menu_privacy);
        tempIcon = getResources().getDrawable(R.drawable.ic_privacy);
        item = new DrawerItem(tempTitle, tempIcon);
        itemList.add(item);

        tempTitle = getString(R.string.menu_about);
        tempIcon = getResources().getDrawable(R.drawable.ic_about);
        item = new DrawerItem(tempTitle, tempIcon);
        itemList.add(item);

        return itemList;
    }

    /**
     * The drawerLayout call is skipped when no layout is assigned, and the activity is notified
     * only while attached. The adapter's selected position changes before it is told about both
     * the previous and the new position. This needs onCreateView to have run first, since
     * drawerList is set there.
     */
    public final void selectItem(int position) {

        selectedPosition = position;

        if (drawerLayout != null) {
            drawerLayout.b(drawerView, true);
        }
        if (callback != null) {
            callback.onItemSelected(position);
        }

        DrawerAdapter adapter = (DrawerAdapter) drawerList.getAdapter();
        int previousSelected = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.c(previousSelected);
        adapter.a.c(position, 1);

    }

    @Override
    public void onItemSelected(int position) {
        selectItem(position);
    }


}
