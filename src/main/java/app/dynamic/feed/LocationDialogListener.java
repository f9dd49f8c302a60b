/*
 * Passes the confirm button of the location ConfirmDialog to SameCityViewHolder.onLocationConfirm,
 * which requests the location permission for the held view holder.
 */
package app.dynamic.feed;

import dialog.BaseDialog;
import dialog.ConfirmDialog;

public final class LocationDialogListener implements ConfirmDialog.ConfirmListener {

    public final SameCityViewHolder host;

    public LocationDialogListener(SameCityViewHolder host) {
        this.host = host;
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog) {
        SameCityViewHolder.onLocationConfirm(host, baseDialog);
    }
}
