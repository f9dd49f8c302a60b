package com.qualerel.common.utils;

import android.app.Dialog;
import android.content.Context;

import dialog.DialogBuilder;

/**
 * Ready-made dialogs.
 */
public class DialogUitl {

    /**
     * A waiting dialog that the user cannot cancel; the caller shows and dismisses it.
     */
    public static Dialog loadingDialog(Context context) {
        return new DialogBuilder(context).create();
    }

    /**
     * The waiting dialog shown while one-click login pre-logs in.
     */
    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context);
    }
}
