package app.wishes.ui;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback when AdMob SDK is initialized */
public class AdInitListener implements OnInitializationCompleteListener {

    /**
     * The activity argument is not kept, and the initialization status is ignored.
     */
    public AdInitListener(Activity_Splash activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
