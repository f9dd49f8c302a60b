/*
 * A confirm handler bound to one MainActivity and a content string. On confirm it passes both,
 * plus the dialog, to MainActivity.openDownloadUrlFromDialog; on cancel it uses the interface's
 * default handling.
 */
package app.callback;

import com.qualerel.main.activity.MainActivity;

import dialog.ActionConfirmListener;
import dialog.BaseDialog;

public final class MainActivityConfirmListener implements ActionConfirmListener {

    public final MainActivity activity;

    public final String content;

    public MainActivityConfirmListener(MainActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }


    @Override
    public final void onConfirm(BaseDialog dialog) {
        MainActivity.openDownloadUrlFromDialog(activity, content, dialog);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        ActionConfirmListener.super.onCancel(dialog);
    }
}
