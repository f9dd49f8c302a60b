/*
 * MainDialog confirm listener for one MainActivity: confirming calls
 * MainActivity.requestLocationPermissionFromDialog with the activity and dialog, and cancel falls
 * back to the interface default.
 */
package app.callback;

import com.qualerel.main.activity.MainActivity;

import dialog.BaseDialog;
import dialog.MainDialog;

public final class MainConfirmListener implements MainDialog.ConfirmListener {
    public final MainActivity activity;

    public MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        MainDialog.ConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        MainActivity.requestLocationPermissionFromDialog(activity, dialog);
    }
}
