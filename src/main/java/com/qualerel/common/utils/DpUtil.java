package com.qualerel.common.utils;

import com.qualerel.common.CommonAppContext;

/**
 * Converts dp to pixels at the display density of the app.
 */
public class DpUtil {

    public static int dp2px(int dp) {
        float density = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
