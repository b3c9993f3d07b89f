package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Once the ad is dismissed, reports the result with the code and tag of the load that showed it.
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
}
