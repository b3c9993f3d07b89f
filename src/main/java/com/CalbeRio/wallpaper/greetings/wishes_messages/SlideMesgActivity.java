/*
 * Pages through text messages, each with its meaning, author and background colour taken from
 * parallel string arrays in the intent. It also shows AppConfig.nativeAds as a horizontal
 * suggestion list whose callback is SlideMesgCloseCallback. openAtPosition writes those arrays
 * from the same suggestions list, and MesgPagerAdapter inflates one page per message. Colours
 * travel as decimal strings and are parsed back when a page is built.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import app.ads.AppConfig;
import app.gallery.adapter.MessageRecyclerAdapter;
import app.wishes.ui.CachedWallpaper;
import app.wishes.ui.SlideMesgCloseCallback;

import java.util.ArrayList;

/**
 * Messages in a pager, from the extras POSITION_ID, MESG_ARRAY, MEAN_ARRAY, AUTHOR_ARRAY,
 * IMAGE_CATNAME and BGCOLOR (colour ints as decimal strings).
 */
public class SlideMesgActivity extends AppCompatActivity {
    /**
     * Index i of each array describes message i. messageArray sets the page count, so the other
     * arrays need at least as many entries.
     */
    public String[] messageArray, meaningArray, authorArray, categoryArray, bgColorArray;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_mesg);
        Intent intent = getIntent();
        messageArray = intent.getStringArrayExtra("MESG_ARRAY");
        meaningArray = intent.getStringArrayExtra("MEAN_ARRAY");
        authorArray = intent.getStringArrayExtra("AUTHOR_ARRAY");
        categoryArray = intent.getStringArrayExtra("IMAGE_CATNAME");
        bgColorArray = intent.getStringArrayExtra("BGCOLOR");
        // Only the message array gets an empty default, which makes zero pages when MESG_ARRAY is
        // absent.
        if (messageArray == null) messageArray = new String[0];

        viewPager = findViewById(R.id.mesg_pager);
        viewPager.setAdapter(new MesgPagerAdapter());
        // POSITION_ID defaults to 0 when the extra is missing.
        viewPager.setCurrentItem(intent.getIntExtra("POSITION_ID", 0));

        RecyclerView suggestList = findViewById(R.id.suggest_list);
        if (AppConfig.nativeAds != null) {
            suggestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            suggestList.setAdapter(new MessageRecyclerAdapter(this, AppConfig.nativeAds, new SlideMesgCloseCallback(this)));
        } else {
            suggestList.setVisibility(View.GONE);
        }
    }

    /** Opens the message slides over the suggestions (AppConfig.nativeAds) at pos. */
    public static void openAtPosition(Activity activity, int pos) {
        ArrayList<CachedWallpaper> items = AppConfig.nativeAds;
        // The five arrays share this count, which keeps them aligned with the list index the
        // caller passes.
        int count = items.size();
        String[] messages = new String[count];
        String[] meanings = new String[count];
        String[] authors = new String[count];
        String[] catNames = new String[count];
        String[] colors = new String[count];
        for (int i = 0; i < count; i++) {
            CachedWallpaper item = items.get(i);
            messages[i] = item.message;
            meanings[i] = item.meaning;
            authors[i] = item.author;
            catNames[i] = item.catName;
            // Opaque red 0xFFFF0000 is -65536 as an int and travels as "-65536"; Integer.parseInt
            // in instantiateItem restores the sign.
            colors[i] = String.valueOf(item.color);
        }
        Intent intent = new Intent(activity, SlideMesgActivity.class);
        intent.putExtra("POSITION_ID", pos);
        intent.putExtra("MESG_ARRAY", messages);
        intent.putExtra("MEAN_ARRAY", meanings);
        intent.putExtra("AUTHOR_ARRAY", authors);
        intent.putExtra("IMAGE_CATNAME", catNames);
        intent.putExtra("BGCOLOR", colors);
        activity.startActivity(intent);
    }

    public class MesgPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return messageArray.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated against container for its layout params but not attached, because the page
            // is added to container by hand below.
            View page = getLayoutInflater().inflate(R.layout.slide_mesg_page, container, false);
            ((TextView) page.findViewById(R.id.page_mesg)).setText(messageArray[position]);
            ((TextView) page.findViewById(R.id.page_mean)).setText(meaningArray[position]);
            ((TextView) page.findViewById(R.id.page_author)).setText("— " + authorArray[position]);
            // The decimal string becomes an ARGB int again; a string that is not a number or is
            // outside int range makes parseInt throw.
            page.setBackgroundColor(Integer.parseInt(bgColorArray[position]));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
