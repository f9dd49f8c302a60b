package com.qualerel.common.utils;

import android.util.Log;

/**
 * Debug logging that can be switched off as a whole.
 */
public class L {
    private static final String TAG = "log";
    private static boolean sDeBug = true;

    public static void setDeBug(boolean deBug) {
        sDeBug = deBug;
    }

    public static void e(String msg) {
        if (sDeBug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sDeBug) {
            Log.e(tag, msg);
        }
    }
}
