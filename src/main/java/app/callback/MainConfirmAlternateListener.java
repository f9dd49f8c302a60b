/*
 * Confirm listener bound to one MainActivity: confirming passes the activity and dialog to
 * MainActivity.openNotificationSettingFromDialog, and cancel keeps the interface's default
 * behaviour.
 */
package app.callback;

import com.qualerel.main.activity.MainActivity;

import dialog.ActionConfirmListener;
import dialog.BaseDialog;

public final class MainConfirmAlternateListener implements ActionConfirmListener {
    public final MainActivity activity;

    public MainConfirmAlternateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ActionConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        MainActivity.openNotificationSettingFromDialog(activity, dialog);
    }
}
