// Stand-in for the app rating prompt library: asks the user to rate the app and records the answer.
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

public class Appirater {
  public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
    // Asks with a plain AlertDialog and fixed English texts, while the Appirater library builds
    // its dialog from its own layout and string resources.
    new AlertDialog.Builder(context)
        .setTitle(R.string.app_name)
        .setMessage("If you enjoy this app, please take a moment to rate it.")
        .setPositiveButton("Rate", (dialog, which) -> {
          String url = String.format(context.getString(R.string.appirator_market_url), context.getPackageName());
          try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          } catch (ActivityNotFoundException e) {
            // No store app: the answer is still recorded.
          }
          editor.putBoolean("rateclicked", true);
          editor.commit();
          dialog.dismiss();
        })
        .setNeutralButton("Remind me later", (dialog, which) -> {
          editor.putLong("date_reminder_pressed", System.currentTimeMillis());
          editor.commit();
          dialog.dismiss();
        })
        .setNegativeButton("No thanks", (dialog, which) -> {
          editor.putBoolean("dontshow", true);
          editor.commit();
          dialog.dismiss();
        })
        .show();
  }
}
