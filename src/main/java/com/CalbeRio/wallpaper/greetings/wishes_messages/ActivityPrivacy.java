/*
 * Shows a bundled HTML page: onCreate reads the asset privacy.html into memory, decodes it as
 * UTF-8 and hands the text to a WebView that fills the whole screen.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import java.io.IOException;
import java.io.InputStream;

/** Shows the privacy policy of assets/privacy.html. */
public class ActivityPrivacy extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_privacy);
        webView = new WebView(this);
        setContentView(webView);
        try {
            InputStream is = getAssets().open("privacy.html");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String mimeType = "text/html;charset=UTF-8";
            String encoding = "UTF-8";
            // From Android N (API 24) the page loads through loadDataWithBaseURL with a null base,
            // and older versions use loadData; both get the same UTF-8 text and MIME type.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, new String(buffer, encoding), mimeType, encoding, null);
            } else {
                webView.loadData(new String(buffer, encoding), mimeType, encoding);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
