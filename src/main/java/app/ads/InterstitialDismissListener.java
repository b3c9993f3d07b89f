package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Once the ad is dismissed, or fails to show, reports the result with the code and tag of the load
 * that showed it.
 */
public class InterstitialDismissListener extends FullScreenContentCallback {
  public final InterstitialLoadCallback loadCallback;

  public InterstitialDismissListener(InterstitialLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent();
    loadCallback.adHelper.listener.onResult(loadCallback.code, loadCallback.tag);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    loadCallback.adHelper.listener.onResult(loadCallback.code, loadCallback.tag);
  }
}
