package com.qualerel.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.qualerel.common.R;

/**
 * Builds the app's simple waiting dialogs.
 */
public class DialogUitl {

    /**
     * A loading dialog the user cannot dismiss by touching outside it.
     */
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The loading dialog shown while one-click login pre-logs in.
     */
    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context);
    }
}
