/*
 * WithdrawalDialog confirm listener bound to one WithdrawalPointsActivity: a confirm is forwarded
 * with the dialog to WithdrawalPointsActivity.onWithdrawalConfirmed, and cancel falls back to the
 * interface's default handling.
 */
package app.callback;

import com.qualerel.main.activity.WithdrawalPointsActivity;

import dialog.BaseDialog;
import dialog.WithdrawalDialog;

public final class WithdrawalConfirmListener implements WithdrawalDialog.ConfirmListener {
    public final WithdrawalPointsActivity activity;

    public WithdrawalConfirmListener(WithdrawalPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        WithdrawalDialog.ConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        WithdrawalPointsActivity.onWithdrawalConfirmed(activity, dialog);
    }
}
