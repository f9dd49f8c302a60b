/*
 * Object selection listener bound to one UserHomeActivityText: the picked position and item go to
 * UserHomeActivityText.accessHandleRemarksAction together with the dialog.
 */
package app.callback;

import com.qualerel.main.activity.UserHomeActivityText;

import dialog.BaseDialog;
import dialog.ObjectSelectListener;

public final class UserHomeSelectListener implements ObjectSelectListener {
    public final UserHomeActivityText activity;

    public UserHomeSelectListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ObjectSelectListener.super.onCancel(dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int position, Object data) {
        // The selected item is cast to String, so a non-string item throws ClassCastException.
        UserHomeActivityText.accessHandleRemarksAction(activity, dialog, position, (String) data);
    }
}
