package util;

import android.app.Activity;

import com.qualerel.main.activity.SettingsChatActivity;

/**
 * Opens the system page where the user allows this app's notifications.
 */
public class NotificationSettingHelper {

    /**
     * Its one caller is SettingsChatActivity, whose setNotification() opens the page.
     */
    public static void gotoNotificationSetting(Activity activity) {
        ((SettingsChatActivity) activity).setNotification();
    }
}
