/*
 * Confirm callback bound to one MyCoinActivity: a confirm is forwarded with the dialog to
 * MyCoinActivity.onMyCoinConfirmed, and cancel uses the interface's default handling.
 */
package app.callback;

import com.qualerel.main.activity.MyCoinActivity;

import dialog.BaseDialog;
import dialog.MyCoinConfirmCallback;

public final class MyCoinConfirmListener implements MyCoinConfirmCallback {
    public final MyCoinActivity activity;

    public MyCoinConfirmListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        MyCoinConfirmCallback.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        MyCoinActivity.onMyCoinConfirmed(activity, dialog);
    }
}
