package com.qualerel.common.utils;

import toast.SdkInitializer;

/**
 * Short messages to the user through the toast framework AppContext sets up.
 */
public class ToastUtil {

    public static void show(String text) {
        SdkInitializer.show(text);
    }

    public static void show(int resId) {
        SdkInitializer.show(resId);
    }
}
