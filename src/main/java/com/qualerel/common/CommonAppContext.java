package com.qualerel.common;

import android.app.Application;

import lifecycle.ActivityStack;

/**
 * The app's base Application: holds the instance that code without a Context reaches for.
 */
public class CommonAppContext extends Application {
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    /**
     * The part of the SDK start that needs the user's consent; AppContext.initSdk does the rest.
     */
    public void inSdk() {
    }
}
