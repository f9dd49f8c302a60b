package startup;

import android.app.Application;

import lifecycle.ActivityStack;

/**
 * The start-up work that needs no consent: it runs on every launch, before the SDKs.
 */
public class AppInit {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
