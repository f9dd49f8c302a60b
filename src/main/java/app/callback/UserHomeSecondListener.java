/*
 * Text confirm listener for one UserHomeActivityText: confirming sends the entered text to
 * UserHomeActivityText.accessSubmitRemarksFromDialog with the activity and dialog, and cancel uses
 * the default handling.
 */
package app.callback;

import com.qualerel.main.activity.UserHomeActivityText;

import dialog.BaseDialog;
import dialog.TextConfirmListener;

public final class UserHomeSecondListener implements TextConfirmListener {
    public final UserHomeActivityText activity;

    public UserHomeSecondListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        TextConfirmListener.super.onCancel(dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String text) {
        UserHomeActivityText.accessSubmitRemarksFromDialog(activity, dialog, text);
    }
}
