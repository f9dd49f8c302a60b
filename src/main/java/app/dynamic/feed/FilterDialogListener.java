/*
 * Connects a confirmation dialog to a MainMessageViewHolder2: confirming runs that holder's
 * message clearing, and cancelling is handed to ActionConfirmHelper.
 */
package app.dynamic.feed;

import dialog.ActionConfirmListener;
import dialog.ActionConfirmHelper;
import dialog.BaseDialog;

public final class FilterDialogListener implements ActionConfirmListener {

    public final MainMessageViewHolder2 host;

    public FilterDialogListener(MainMessageViewHolder2 _this) {
        this.host = _this;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        // The holder given to the constructor is the one cleared, and the confirmed dialog is
        // passed along with it.
        MainMessageViewHolder2.handleMessageClearing(host, dialog);
    }

    /**
     * {@link ActionConfirmListener#onCancel(BaseDialog)}
     */
    @Override
    public void onCancel(BaseDialog dialog) {
        ActionConfirmHelper.cancel(this, dialog);
    }
}
