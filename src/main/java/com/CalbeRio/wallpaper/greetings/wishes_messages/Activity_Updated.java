/*
 * Update screen that Activity_Splash opens when it finds a newer version. Its only button opens
 * the store link held in AppConfig, with a second link as a fallback.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppConfig;
import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

public class Activity_Updated extends AppCompatActivity {

    public Button updateButton;

    @Override
    public void onBackPressed() {
        // Closing this screen and sending the task to the background means Back leaves the app
        // rather than returning to the splash, which has already finished.
        finish();
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated);

        updateButton=findViewById(R.id.button_updated);

        updateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // If no app can handle rewardAdId (the market link), the web store URL is opened instead. Failure of
                // that second start is not caught.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.rewardAdId)));

                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.bannerAdId)));
                }
            }
        });
    }
}
