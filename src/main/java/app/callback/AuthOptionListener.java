/*
 * Integer selection listener bound to one AuthActivity: the selected position goes with the dialog
 * to AuthActivity.onAuthOptionSelected, and cancel uses the interface's default handling.
 */
package app.callback;

import com.qualerel.main.activity.AuthActivity;

import dialog.BaseDialog;
import dialog.IntSelectListener;

public final class AuthOptionListener implements IntSelectListener {
    public final AuthActivity activity;

    public AuthOptionListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        IntSelectListener.super.onCancel(dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int position) {
        AuthActivity.onAuthOptionSelected(activity, dialog, position);
    }
}
