package com.qualerel.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.common.CommonAppContext;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(CommonAppContext.sInstance, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(CommonAppContext.sInstance.getString(resId));
    }
}
