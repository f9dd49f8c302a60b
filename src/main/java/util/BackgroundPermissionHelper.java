package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The permission to start screens from the background (a call ringing while the app is not in
 * front). On Android it is the "display over other apps" permission.
 */
public class BackgroundPermissionHelper {
    private static BackgroundPermissionHelper sInstance;

    public static BackgroundPermissionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundPermissionHelper();
        }
        return sInstance;
    }

    public boolean hasBgStartPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page that grants the permission. When the activity is back in front, the
     * callback is told whether the permission is now held. type is the permission kind
     * (UserManager.bgStartPermissionType); Android has one page for every kind.
     */
    public void requestStartPermisstion(Activity activity, Callback callback, int type) {
        activity.getApplication().registerActivityLifecycleCallbacks(new ReturnWatcher(activity, callback));
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Told the permission state once the user comes back from the system page.
     */
    public interface Callback {
        void onResult(boolean granted);
    }

    /**
     * Waits for the asking activity's next resume (after the system page) and tells the callback.
     */
    private final class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Callback callback;
        private boolean left;

        ReturnWatcher(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onActivityPaused(Activity a) {
            left |= a == activity;
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity && left) {
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                callback.onResult(hasBgStartPermission(a));
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
