package com.qualerel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualerel.common.CommonAppContext;

import lifecycle.ActivityStack;

/**
 * Opens screens of other modules by their class name, from the top activity (or the application
 * when no activity is open).
 */
public class RouteUtil {

    public static final String PATH_USER_HOME = "com.qualerel.main.activity.UserHomeActivityText";
    public static final String PATH_AUTH = "com.qualerel.main.activity.AuthActivity";
    public static final String PATH_EDIT = "com.qualerel.main.activity.MainDataActivity";

    /**
     * The home page of the user with this id.
     */
    public static void forwardUserHome(String toUid) {
        Intent intent = intent(PATH_USER_HOME);
        intent.putExtra("toUid", toUid);
        start(intent);
    }

    /**
     * The authentication screen.
     */
    public static void forwardAuthenticity() {
        start(intent(PATH_AUTH));
    }

    /**
     * The screen of the user's own data.
     */
    public static void forwardEdit() {
        start(intent(PATH_EDIT));
    }

    private static Intent intent(String path) {
        return new Intent().setClassName(context(), path);
    }

    private static Context context() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        return top != null ? top : CommonAppContext.sInstance;
    }

    private static void start(Intent intent) {
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
