/*
 * Lists the favourite pictures from FavoriteDbHelper in a two-column grid laid out by
 * Activity_CategoryItem.layoutGrid. The list is read again in each onResume and bound to a new
 * GridWallpaperAdapter, and a tap passes the whole list plus the tapped position to
 * SlideImageActivity.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import app.database.FavoriteDbHelper;
import app.gallery.adapter.GridWallpaperAdapter;
import app.wishes.ui.NamedLink;

import java.util.List;

/**
 * Drawer row 1: the favourite pictures in a grid. A tap opens the slides over the favourites.
 */
public class FavoriteFragment extends Fragment {
    public GridView gridView;
    /**
     * Set in each onResume. The click handler indexes the same list the adapter was built from, so
     * grid positions and array indexes agree.
     */
    public List<NamedLink> favorites;
    public int columnWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recent_wallpaper, container, false);
        gridView = rootView.findViewById(R.id.latest_grid);
        columnWidth = Activity_CategoryItem.layoutGrid(gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arrays are built at tap time from the url and label of every favourite. With
                // three favourites and the second one tapped, POSITION_ID is 1 and both arrays
                // have three entries.
                String[] images = new String[favorites.size()];
                String[] catNames = new String[favorites.size()];
                for (int i = 0; i < favorites.size(); i++) {
                    images[i] = favorites.get(i).url;
                    catNames[i] = favorites.get(i).label;
                }
                Intent intent = new Intent(getActivity(), SlideImageActivity.class);
                intent.putExtra("POSITION_ID", position);
                intent.putExtra("IMAGE_ARRAY", images);
                intent.putExtra("IMAGE_CATNAME", catNames);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so a favourite removed in the slides leaves the grid.
        FavoriteDbHelper dbHelper = new FavoriteDbHelper(getActivity());
        favorites = dbHelper.getAllFavorites();
        // The helper is closed at once, while the list it returned stays in use.
        dbHelper.close();
        gridView.setAdapter(new GridWallpaperAdapter(favorites, getActivity(), columnWidth));
    }
}
