package app.wishes.ui;

import com.CalbeRio.wallpaper.greetings.wishes_messages.Activity_Splash;

import c.c.a.a.a_2;
import c.c.a.a.c_2;
import c.c.a.a.e_2;

/**
 * Billing connection listener of the splash. Once the client is connected it asks for the bought
 * items, and the answer goes to the splash's purchase handler g.
 */
public class SplashBillingListener implements c_2 {
    public final Activity_Splash activity;
    public final a_2 client;

    public SplashBillingListener(Activity_Splash activity, a_2 client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void a(e_2 billingResult) {
        // 0 means the connection is ready; any other code leaves adFree as it is.
        if (billingResult.a == 0) {
            client.d("inapp", activity);
        }
    }

    @Override
    public void b() {
    }
}
