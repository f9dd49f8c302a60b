package com.qualerel.common.utils;

import com.qualerel.common.CommonAppContext;

/**
 * Reads strings and integers from the app's resources.
 */
public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getResources().getString(res);
    }

    public static int getInteger(int res) {
        return CommonAppContext.sInstance.getResources().getInteger(res);
    }
}
