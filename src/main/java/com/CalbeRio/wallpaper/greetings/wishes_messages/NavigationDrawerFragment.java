/*
 * Builds the navigation drawer's rows and tracks which of its five rows is selected. Row taps in
 * DrawerAdapter come back to this fragment. selectItem then closes the drawer, forwards the
 * position to the host activity and moves the adapter's checked mark. The host must implement
 * OnRowClickListener and call setUp. drawerLayout, drawerView and drawerToggle stay null until
 * setUp runs, and onConfigurationChanged needs the toggle. The selected position survives
 * recreation through the saved state, and the drawer opens on its own only while the learned flag
 * in preferences is false.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import app.wishes.ui.DrawerAdapter;
import app.wishes.ui.DrawerItem;
import app.wishes.ui.DrawerSyncRunnable;
import app.wishes.ui.DrawerToggle;
import app.wishes.ui.OnRowClickListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements OnRowClickListener {

    /**
     * Defaults to index 2, the category row in createItemList. A restored state replaces it.
     */
    public int selectedPosition = 2;
    /**
     * When this is false and the state was not restored, setUp opens the drawer.
     */
    public boolean userLearnedDrawer;
    public View drawerView;
    public DrawerLayout drawerLayout;
    public boolean fromSavedState;
    public OnRowClickListener callback;
    public RecyclerView drawerList;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {

            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            // Marks a recreation, such as after rotation, so that setUp does not open the drawer
            // again.
            fromSavedState = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setUp, so setUp must have run before a configuration change
        // arrives here.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables") public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) rootView.findViewById(R.id.drawerList);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);

        drawerList.setLayoutManager(linearLayout);
        drawerList.setHasFixedSize(true);

        // The adapter's listener is this fragment, so row taps go through onRowClick to
        // selectItem.
        DrawerAdapter ia = new DrawerAdapter(createItemList());

        ia.listener = this;
        drawerList.setAdapter(ia);
        // Runs on every view creation, so the host activity is told the current position each time
        // the view is rebuilt.
        selectItem(selectedPosition);

        //background
        Random rand = new Random();
        // nextInt(7) gives 0 to 6. A value of 0 falls to the default header image in the switch
        // below.
        int n = rand.nextInt(6 - 0 + 1) + 0;

        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.navigationHeader);
        TextView txtAppTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        TextView txtAppDev = (TextView) rootView.findViewById(R.id.txtDev);

        txtAppTitle.setText(getString(R.string.app_name));
        txtAppDev.setText("Example Studio");

        // Values 4 to 6 use black text and values 0 to 3 use the primary text colour. For example,
        // n = 5 gives header image 5 with a black title and developer line.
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
            // The cast enforces that the host activity implements OnRowClickListener. The
            // rethrow only adds a clearer message.
            callback = (OnRowClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnRowClickListener.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, which then also stops setUp from opening the drawer
        // automatically.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops notifying an activity that has gone.
        callback = null;
    }



    public boolean isDrawerOpen() {
        // False before setUp assigns drawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }



    /**
     * The order sets the positions: 0 recent, 1 favorite, 2 category, 3 privacy, 4 about. The host
     * receives these indices, so reordering the rows changes what each position means.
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
     * only while attached. The adapter's checked position changes before it is told about both
     * the previous and the new position. This needs onCreateView to have run first, since
     * drawerList is set there.
     */
    public final void selectItem(int position) {

        selectedPosition = position;

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView, true);
        }
        if (callback != null) {
            callback.onRowClick(position);
        }

        DrawerAdapter adapter = (DrawerAdapter) drawerList.getAdapter();
        int previousSelected = adapter.checkedPosition;
        adapter.checkedPosition = position;
        // Both rows are refreshed, so the old one loses its checked look and the new one gains it.
        // When the position is unchanged, the same row is simply refreshed twice.
        adapter.notifyItemChanged(previousSelected);
        adapter.notifyItemChanged(position);

    }

    /**
     * Called by the host activity once the fragment is in place: keeps the drawer, creates the
     * toggle, opens the drawer until the user has learned it, and syncs the toggle's indicator.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        if (!userLearnedDrawer && !fromSavedState) {
            drawerLayout.openDrawer(drawerView);
        }
        drawerLayout.post(new DrawerSyncRunnable(this));
        // Registering the toggle as a drawer listener lets it follow the drawer as it opens and
        // closes.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public void onRowClick(int position) {
        // The adapter's rows reach this method through ia.listener, set in onCreateView.
        selectItem(position);
    }


}
