/*
 * Fetches the latest wallpapers from the configured server as JSON, shows them in a GridView
 * through ThumbnailAdapter, and hands parallel string arrays to the slide screens. onCreateView
 * creates the AdHelper, the database helper and empty lists, lays out the grid, then calls
 * loadWallpapers. That method builds the request URL into AppConfig.serverKey and starts
 * LoadWallpapersTask. The task downloads in the background, then on the UI thread either retries
 * once against the other server on an empty reply or parses the HDwallpaper array. Grid taps go to
 * AdHelper.showInterstitial, and the ResultCallback given to AdHelper opens SlideImageActivity or
 * SlideMesgActivity when its onResult runs.
 */
package app.wishes.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideImageActivity;
import com.CalbeRio.wallpaper.greetings.wishes_messages.SlideMesgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.UrlTextLoader;
import app.callbacks.ResultCallback;
import app.database.LatestDbHelper;
import app.gallery.adapter.ThumbnailAdapter;

/**
 * Shows the latest wallpapers in a grid. Each wallpaper fetched while the grid is shown is also
 * written to Latesttable. The seven lists and their arrays stay index-aligned with wallpaperItems, so a grid
 * position indexes every array sent to the slide screens.
 */
public class LatestWallpaperFragment extends Fragment {
    public ThumbnailAdapter thumbnailAdapter;
    public LatestDbHelper dbHelper;
    public List<WallpaperItem> wallpaperItems;
    public ArrayList<String> imageUrls;
    /**
     * Pixel width computed by updateGridLayout and handed to ThumbnailAdapter when the grid is
     * filled.
     */
    public int columnWidth;
    public WallpaperItem currentItem;
    /**
     * Starts as a zero-length array and is replaced by a fresh copy of imageUrls after every add;
     * the other arrays follow the same pattern with their own lists.
     */
    public String[] imageUrlArray;
    public GridView gridView;
    public AdHelper layoutHelper;
    public String[] bgColorArray;
    public ArrayList<String> categoryNames;
    /**
     * Set when the task switches servers after an empty reply and never reset, so any later empty
     * reply shows the error toast instead of switching again.
     */
    public boolean retried = false;
    public String[] messageArray;
    public String[] meaningArray;
    public String[] categoryNameArray;
    public ArrayList<String> meanings;
    public String[] authorArray;
    public ArrayList<String> messages;
    public ArrayList<String> bgColors;
    public ArrayList<String> authors;
    /** loading wallpaper info in background task and store results */
    public class LoadWallpapersTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... s) {
            String str = s[0];
            // The fetched body is returned as-is; onPostExecute treats null or empty text as a
            // failed request.
            return UrlTextLoader.fetchText(str);
        }

        @Override
        public void onPostExecute(String result) {
            String str = result;
            super.onPostExecute(str);
            // The dialog is closed before the activity check so it does not stay on screen when
            // the result is dropped.
            ProgressDialog pd = progressDialog;
            if (pd != null && pd.isShowing()) {
                progressDialog.dismiss();
            }
            // The user left this screen while loading, so there is no grid or dialog to fill.
            if (getActivity() == null) return;
            if (str == null || str.length() == 0) {
                // Switch to the other server once before giving up
                if (!retried) {
                    retried = true;
                    // Toggles between the two servers and pairs each URL with its own region
                    // value. For example, if productionUrl currently equals stagingUrl, it becomes
                    // fallbackUrl with sessionToken as region; otherwise it becomes stagingUrl
                    // with userToken.
                    if (AppConfig.productionUrl.equals(AppConfig.stagingUrl)) {
                        AppConfig.productionUrl = AppConfig.fallbackUrl;
                        AppConfig.region = AppConfig.sessionToken;
                    } else {
                        AppConfig.productionUrl = AppConfig.stagingUrl;
                        AppConfig.region = AppConfig.userToken;
                    }
                    // Starts a fresh task with the newly built serverKey; its result comes back
                    // through this same method with retried now true.
                    loadWallpapers();
                } else {
                    Toast.makeText(layoutHelper.context, "Server Connection Error", Toast.LENGTH_LONG).show();
                }
            } else {
                JSONObject jObject;
                try {
                    jObject = new JSONObject(str);
                    // A missing HDwallpaper key or a malformed entry throws JSONException and ends
                    // parsing, but entries already added to wallpaperItems stay and are still
                    // shown.
                    JSONArray jArray = jObject.getJSONArray("HDwallpaper");
                    for (int offset = 0; offset < jArray.length(); offset++) {
                        JSONObject obj = jArray.getJSONObject(offset);
                        WallpaperItem detail = new WallpaperItem();
                        String wcat = obj.getString("category_name");
                        int colorId = layoutHelper.randomColor();
                        String url = obj.getString("image");
                        // Each entry gets its own getWritableDatabase, insert and close, so an
                        // entry's row is stored even if a later entry fails to parse.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("imagelatestname", wcat);
                        values.put("imageurl", url);
                        db.insert("Latesttable", null, values);
                        db.close();
                        detail.categoryName = wcat;
                        detail.imageUrl = url;
                        // Latest items carry no text, so empty strings keep the message, meaning
                        // and author arrays the same length as the image array.
                        detail.message = "";
                        detail.meaning = "";
                        detail.author = "";
                        detail.colorIndex = colorId;
                        wallpaperItems.add(detail);
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }
                // Rebuilds the parallel lists from wallpaperItems in order, so index i in every
                // array matches grid position i. Because each array is recopied after its add,
                // each ends exactly as long as its list.
                for (int pos = 0; pos < wallpaperItems.size(); pos++) {
                    currentItem = wallpaperItems.get(pos);
                    imageUrls.add(currentItem.imageUrl);
                    imageUrlArray = imageUrls.toArray(imageUrlArray);
                    categoryNames.add(currentItem.categoryName);
                    categoryNameArray = categoryNames.toArray(categoryNameArray);
                    messages.add(currentItem.message);
                    messageArray = messages.toArray(messageArray);
                    meanings.add(currentItem.meaning);
                    meaningArray = meanings.toArray(meaningArray);
                    authors.add(currentItem.author);
                    authorArray = authors.toArray(authorArray);
                    // The color int is stored as decimal text because the BGCOLOR extra is sent as
                    // a String array.
                    String bcolor =  String.valueOf(currentItem.colorIndex);
                    bgColors.add(bcolor);
                    bgColorArray = bgColors.toArray(bgColorArray);
                }
                if (layoutHelper.hasStoragePermission().booleanValue()) {
                    // The adapter shares the wallpaperItems list and uses the column width from
                    // the last layout pass.
                    thumbnailAdapter = new ThumbnailAdapter(getActivity(), R.layout.lsv_item_gridwallpaper, wallpaperItems, columnWidth);
                    gridView.setAdapter(thumbnailAdapter);
                    return;
                }
                thumbnailAdapter = new ThumbnailAdapter(getActivity(), R.layout.lsv_item_gridwallpaper, wallpaperItems, columnWidth);
                gridView.setAdapter(thumbnailAdapter);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts and made non-cancelable, so it
            // stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Uses 4 columns in landscape outside multi-window mode and 2 otherwise, stores that count in
     * AppConfig.adLoadCount, and sizes the columns to fill the screen width with equal gaps.
     */
    public final void updateGridLayout(boolean multiWindowMode, boolean landscape) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so space is 5dp converted to pixels and is used
        // for the padding and both spacings.
        float space = TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics());
        if (!multiWindowMode && landscape) {
            AppConfig.adLoadCount = 4;
        } else {
            AppConfig.adLoadCount = 2;
        }
        // Width is (screenWidth − (columns + 1) × space) / columns, leaving one gap per column
        // plus one edge. Example: a 1080px screen, 15px space and 2 columns give (1080 − 45) / 2 =
        // 517 after truncation.
        int colWidth = (int) ((((float) layoutHelper.getScreenWidth()) - (((float) (AppConfig.adLoadCount + 1)) * space)) / ((float) AppConfig.adLoadCount));
        gridView.setNumColumns(AppConfig.adLoadCount);
        gridView.setColumnWidth(colWidth);
        // Stretch mode 0 is NO_STRETCH, so the GridView keeps the computed width exactly.
        gridView.setStretchMode(0);
        gridView.setPadding((int) space, (int) space, (int) space, (int) space);
        gridView.setHorizontalSpacing((int) space);
        gridView.setVerticalSpacing((int) space);
        columnWidth = colWidth;
    }

    @Override
    @RequiresApi(api = 24)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes columns after rotation or a window change; it queries isInMultiWindowMode
        // directly, which needs API 24.
        updateGridLayout(getActivity().isInMultiWindowMode(), layoutHelper.isLandscape());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recent_wallpaper, container, false);
        gridView = (GridView) rootView.findViewById(R.id.latest_grid);

        // onResult branches on the type string: "Mesg" sends the message, meaning, author,
        // category and color arrays, and "Image" sends only the image and category arrays, each
        // with the chosen position.
        layoutHelper = new AdHelper(getActivity(), new ResultCallback() {
            @Override
            public void onResult(int position, String type) {
                Intent intent;
                if (type.equals("Mesg")) {
                    intent = new Intent(getActivity(), SlideMesgActivity.class);
                    intent.putExtra("POSITION_ID", position);
                    // The arrays sent are whatever the last onPostExecute built; if loading has
                    // not finished they are still zero-length.
                    intent.putExtra("MESG_ARRAY", messageArray);
                    intent.putExtra("MEAN_ARRAY", meaningArray);
                    intent.putExtra("AUTHOR_ARRAY", authorArray);
                    intent.putExtra("IMAGE_CATNAME", categoryNameArray);
                    intent.putExtra("BGCOLOR", bgColorArray);
                    startActivity(intent);
                } else if (type.equals("Image")) {
                    intent = new Intent(getActivity(), SlideImageActivity.class);
                    intent.putExtra("POSITION_ID", position);
                    intent.putExtra("IMAGE_ARRAY", imageUrlArray);
                    intent.putExtra("IMAGE_CATNAME", categoryNameArray);
                    startActivity(intent);
                }
            }

            @Override
            public void onStart() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Below API 24, isMultiWindow keeps its previous value. The value is used as the
                    // multi-window flag when the grid is laid out.
                    AppConfig.isMultiWindow = getActivity().isInMultiWindowMode();
                }
            }
        });
        // Ad setup runs before the lists exist, so it must not depend on the wallpaper data.
        layoutHelper.loadAds(rootView, Boolean.valueOf(false));
        dbHelper = new LatestDbHelper(getActivity());
        wallpaperItems = new ArrayList();
        imageUrls = new ArrayList();
        categoryNames = new ArrayList();
        messages = new ArrayList();
        meanings = new ArrayList();
        authors = new ArrayList();
        bgColors = new ArrayList();
        // Zero-length arrays give toArray a typed target; since each list grows by one per step,
        // toArray allocates a new array every time.
        imageUrlArray = new String[imageUrls.size()];
        categoryNameArray = new String[categoryNames.size()];
        messageArray = new String[messages.size()];
        meaningArray = new String[meanings.size()];
        authorArray = new String[meanings.size()];
        bgColorArray = new String[bgColors.size()];
        getActivity();
        // Uses the cached AppConfig.isMultiWindow flag rather than querying the activity, so this
        // call also runs below API 24.
        updateGridLayout(AppConfig.isMultiWindow, layoutHelper.isLandscape());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
                // Every tap passes type "Image" together with the tapped grid index.
                layoutHelper.showInterstitial(index, "Image", 3, AppConfig.isPremium);
            }
        });
        loadWallpapers();
        return rootView;
    }

    public final void loadWallpapers() {
        // Reads productionUrl at call time, so after the retry switch the rebuilt URL targets the
        // other server.
        AppConfig.serverKey = AppConfig.productionUrl + AppConfig.packageName + AppConfig.appVersion + "&latest=" + AppConfig.installerId;
        AppConfig.serverKey = AppConfig.serverKey + "&ctype=P";
        new LoadWallpapersTask().execute(new String[]{AppConfig.serverKey});
    }
}
