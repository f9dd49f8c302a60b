/*
 * A shared, stateless confirm handler: confirming a dialog calls AuthPageListener.resetPrivacy
 * with it, and cancelling falls back to the interface's default handling.
 */
package app.callback;

import dialog.BaseDialog;
import dialog.ConfirmDialog;

public final class DefaultConfirmListener implements ConfirmDialog.ConfirmListener {

    public static final DefaultConfirmListener instance = new DefaultConfirmListener();

    private DefaultConfirmListener() {
    }


    @Override
    public final void onConfirm(BaseDialog dialog) {
        AuthPageListener.resetPrivacy(dialog);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ConfirmDialog.ConfirmListener.super.onCancel(dialog);
    }
}
