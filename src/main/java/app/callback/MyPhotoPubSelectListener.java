/*
 * Object selection listener for one MyPhotoPubActivity: the chosen position and item go with the
 * dialog to MyPhotoPubActivity.dispatchDialogAction.
 */
package app.callback;

import com.qualerel.main.activity.MyPhotoPubActivity;

import dialog.BaseDialog;
import dialog.ObjectSelectListener;

public final class MyPhotoPubSelectListener implements ObjectSelectListener {
    public final MyPhotoPubActivity activity;

    public MyPhotoPubSelectListener(MyPhotoPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ObjectSelectListener.super.onCancel(dialog);
    }

    @Override
    public final void onSelected(BaseDialog dialog, int position, Object data) {
        // The item is cast to String, so a dialog whose items are not strings throws
        // ClassCastException here.
        MyPhotoPubActivity.dispatchDialogAction(activity, dialog, position, (String) data);
    }
}
