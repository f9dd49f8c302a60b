/*
 * Listener for the second MyCoin confirm dialog, tied to one MyCoinActivity: confirming calls
 * MyCoinActivity.onMyCoinSecondConfirmed with the activity and dialog, and cancel keeps the
 * default.
 */
package app.callback;

import com.qualerel.main.activity.MyCoinActivity;

import dialog.BaseDialog;
import dialog.MyCoinSecondDialog;

public final class MyCoinSecondConfirmListener implements MyCoinSecondDialog.ConfirmListener {
    public final MyCoinActivity activity;

    public MyCoinSecondConfirmListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        MyCoinSecondDialog.ConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        MyCoinActivity.onMyCoinSecondConfirmed(activity, dialog);
    }
}
