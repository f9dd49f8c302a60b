/*
 * VipDialog confirm listener tied to one VipActivity: confirming calls VipActivity.onVipConfirmed
 * with the activity and dialog, and cancel keeps the interface's default behaviour.
 */
package app.callback;

import com.qualerel.main.activity.VipActivity;

import dialog.BaseDialog;
import dialog.VipDialog;

public final class VipConfirmListener implements VipDialog.ConfirmListener {
    public final VipActivity activity;

    public VipConfirmListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        VipDialog.ConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        VipActivity.onVipConfirmed(activity, dialog);
    }
}
