package com.qualerel.common;

import android.app.Application;

import wechat.WxApiManager;

/**
 * The app's base Application: holds the instance that code without a Context reaches for.
 */
public class CommonAppContext extends Application {
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * The part of the SDK start that needs the user's consent (the app's WeChat registration);
     * AppContext.initSdk does the rest.
     */
    public void inSdk() {
        WxApiManager.getInstance().getWxApi();
    }
}
