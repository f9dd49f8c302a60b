package com.qualerel.main.activity;

import util.BackgroundPermissionHelper;

/**
 * Shows on the message-notification screen's switch whether background start is now allowed.
 */
final class StartPermissionCallback implements BackgroundPermissionHelper.Callback {
    private final SettingsMessageNotificationsActivity activity;

    StartPermissionCallback(SettingsMessageNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        activity.productSwitch.setChecked(granted);
    }
}
