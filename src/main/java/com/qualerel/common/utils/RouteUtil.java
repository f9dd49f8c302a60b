/*
 * Starts screens by class name, adding a user id extra where a screen needs one, and holds one
 * shared GoRobotService for callers. Each start runs from the top activity of the activity stack
 * when there is one, else from the application context.
 */
package com.qualerel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualerel.common.CommonAppContext;
import com.qualerel.one.order.GoRobotService;

import lifecycle.ActivityStack;

/**
 * Opens screens by route; routes are explicit Intents to the screens' classes.
 */
public class RouteUtil {
    private static final GoRobotService GO_ROBOT_SERVICE = new GoRobotService();

    /**
     * A user's home page.
     */
    public static void forwardUserHome(String toUid) {
        start("com.qualerel.main.activity.UserHomeActivityText", new Intent().putExtra("toUid", toUid));
    }

    /**
     * The authentication screen.
     */
    public static void forwardAuthenticity() {
        start("com.qualerel.main.activity.AuthActivity", new Intent());
    }

    /**
     * Editing one's own profile.
     */
    public static void forwardEdit() {
        start("com.qualerel.main.activity.MainDataActivity", new Intent());
    }

    public static GoRobotService getGoRobotService() {
        return GO_ROBOT_SERVICE;
    }

    private static void start(String className, Intent intent) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        Context context = top != null ? top : CommonAppContext.sInstance;
        // The class name is resolved within the chosen context's package, so the target screen
        // must live in this app.
        intent.setClassName(context, className);
        // Android refuses to start an activity from a non-activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
