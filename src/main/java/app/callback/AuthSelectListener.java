/*
 * Integer selection listener for one AuthActivity: the chosen index is passed with the dialog to
 * AuthActivity.onAuthSelected, and cancel keeps the interface default.
 */
package app.callback;

import com.qualerel.main.activity.AuthActivity;

import dialog.BaseDialog;
import dialog.IntSelectListener;

public final class AuthSelectListener implements IntSelectListener {
    public final AuthActivity activity;

    public AuthSelectListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        IntSelectListener.super.onCancel(dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int index) {
        AuthActivity.onAuthSelected(activity, dialog, index);
    }
}
