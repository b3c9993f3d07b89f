package com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import b.b.k.j;

import com.app.common.AppConfig;

/**
 * Update prompt. Back finishes the screen and moves the task behind others instead of returning to
 * the splash.
 */
public class Activity_Updated extends j {

    public Button updateButton;

    @Override
    public void onBackPressed() {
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

                // If no app can handle marketUrl, the web store URL is opened instead. Failure of
                // that second start is not caught.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUrl)));

                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.webStoreUrl)));
                }
            }
        });
    }
}
