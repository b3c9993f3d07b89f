/*
 * Shows the category list. loadCategories builds the request URL and runs CategoryLoadTask, which
 * fetches JSON in the background, parses the "HDwallpaper" array into CategoryInfo items and binds
 * the adapter. A tap stores the category, and its cid, in AppConfig and asks AdHelper for an
 * interstitial. The AdHelper result callback then copies the category's cattype and name into
 * AppConfig and opens Activity_CategoryItem. An empty response gets one retry against the swapped
 * URL, guarded by retried.
 */
package app.wishes.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.UrlTextLoader;
import app.callbacks.ResultCallback;
import app.database.CategoryDbHelper;
import app.gallery.adapter.ImageListAdapter;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;
import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_CategoryItem;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment extends Fragment {
    /**
     * Filled by CategoryLoadTask in JSON order. The same list backs the adapter, so a click
     * position indexes straight into it.
     */
    public List<CategoryInfo> items;
    public ListView listView;
    /**
     * Appended as the cpage query value. It starts empty and nothing in this class changes it.
     */
    public String currentPage = "";
    public AdHelper dataHelper;
    /**
     * Set by the list click handler and read by the AdHelper callback, so the callback relies on a
     * tap having happened first.
     */
    public CategoryInfo selectedCategory;
    public ImageListAdapter adapter;
    /**
     * Once true it stays true for this fragment, so any later empty response goes straight to the
     * error toast.
     */
    public boolean retried = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category, container, false);

        listView = (ListView) view.findViewById(R.id.lsv_allphotos);
        items = new ArrayList<>();

        dataHelper = new AdHelper(getActivity(), new ResultCallback() {
            @Override
            public void onResult(int pos, String mainOption) {
                // thumbUrl holds the JSON "cattype" and url holds "category_name" (see the parsing
                // loop), and CategoryItemSelectListener later compares buttonLabel with "P".
                AppConfig.buttonLabel = selectedCategory.thumbUrl;
                AppConfig.refererUrl = selectedCategory.url;
                startActivityFromFragment(CategoryListFragment.this,
                        new Intent(getActivity(), Activity_CategoryItem.class));
            }

            @Override
            public void onStart() {
                // Below Android N, isMultiWindow keeps whatever value it already had.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Below Android N, isMultiWindow keeps whatever value it already had.
                    AppConfig.isMultiWindow = getActivity().isInMultiWindowMode();
                }
            }
        });

        dataHelper.loadAds(view, false);

        new CategoryDbHelper(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps directly onto items because the adapter was built from this same
                // list.
                selectedCategory = items.get(position);
                Log.e("cat_id", "" + selectedCategory.title);
                // title holds the JSON "cid", so this stores the category id.
                AppConfig.userAgentSuffix = selectedCategory.title;
                // In the else branch isDebug is true, so both calls pass true as the last argument
                // and differ only in the third argument, 3 versus 2.
                if (!AppConfig.isDebug) {
                    dataHelper.showInterstitial(position, "cats", 3, true);
                } else {
                    dataHelper.showInterstitial(position, "cats", 2, AppConfig.isDebug);
                }
            }
        });

        loadCategories();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void loadCategories() {
        // The URL is productionUrl + packageName + appVersion + "&cpage=" + currentPage +
        // "&ctype". With an empty currentPage it ends in "&cpage=&ctype". The result overwrites
        // the shared AppConfig.apiKey on every call.
        AppConfig.apiKey = AppConfig.productionUrl + AppConfig.packageName + AppConfig.appVersion
                + "&cpage=" + this.currentPage;
        AppConfig.apiKey += "&ctype";
        // A new task is created for each call because an AsyncTask instance can run only once.
        new CategoryLoadTask().execute(AppConfig.apiKey);
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    // Download CatList Name array
    public class CategoryLoadTask extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Category Loading...");
            // Not cancelable, so the user can't dismiss it while the request is pending.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... param) {
            // param[0] is the AppConfig.apiKey URL passed in by loadCategories.
            return UrlTextLoader.fetchText(param[0]);
        }

        @Override
        public void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            // Dismissed before the getActivity check, so the dialog is also closed when the
            // fragment is already detached.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The user left this screen while loading, so there is no list or dialog to fill.
            if (getActivity() == null) return;
            // A null or empty body counts as a failed download.
            if (null == strJson || strJson.length() == 0) {
                if(!retried) {
                    // Set before calling loadCategories again, so a second empty response shows
                    // the toast instead of retrying forever.
                    retried = true;
                    // Same swap as in CategoryDataCallback: staging moves to fallback with
                    // sessionToken; anything else moves to staging with userToken.
                    if (AppConfig.productionUrl.equals(AppConfig.stagingUrl)) {
                        AppConfig.productionUrl = AppConfig.fallbackUrl;
                        AppConfig.region = AppConfig.sessionToken;
                    } else {
                        AppConfig.productionUrl = AppConfig.stagingUrl;
                        AppConfig.region = AppConfig.userToken;
                    }
                    loadCategories();
                } else {
                    Toast.makeText(dataHelper.context,
                        "Error retrieved data from web!", Toast.LENGTH_LONG).show();
                }
                // On any failure path the adapter is left untouched.
                return;
            }

            try {
                // A missing "HDwallpaper" key or a bad entry stops parsing, keeps the items added
                // so far, and still binds the adapter below.
                JSONObject catJsonObj = new JSONObject(strJson);
                JSONArray hdwallpaperList = catJsonObj.getJSONArray("HDwallpaper");
                for (int i = 0; i < hdwallpaperList.length(); i++) {
                    JSONObject hdwallpaper = hdwallpaperList.getJSONObject(i);

                    CategoryInfo item = new CategoryInfo();

                    String name = hdwallpaper.getString("category_name");
                    String cid = hdwallpaper.getString("cid");
                    String image = hdwallpaper.getString("category_image");
                    String cattype = hdwallpaper.getString("cattype");

                    // The field names don't match the JSON keys: url gets category_name, title
                    // gets cid, imageUrl gets category_image, and thumbUrl gets cattype.
                    item.url = name;
                    item.title = cid;
                    item.imageUrl = image;
                    item.thumbUrl = cattype;

                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dataHelper.hasStoragePermission().booleanValue();
            // The adapter is built even when items is empty, so the list is simply blank.
            adapter = new ImageListAdapter(getActivity(), R.layout.lsv_item_category, items);
            listView.setAdapter(adapter);
        }
    }
}
