package com.qualerel.common.utils;

import com.qualerel.common.CommonAppContext;

/**
 * Converts dp to pixels at the display density of the app.
 */
public class DpUtil {

    public static int dp2px(int dp) {
        return CommonUtil.dip2px(CommonAppContext.sInstance, dp);
    }
}
