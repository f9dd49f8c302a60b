package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * The home screen, where launch and login land.
 */
public class MainActivity extends AbsActivity {

    public static void forward(Context context) {
        forward(context, false, 0);
    }

    public static void forward(Context context, boolean isNewUser) {
        forward(context, isNewUser, 0);
    }

    /**
     * Opens the home screen at the given tab; a start from outside an Activity gets a new task.
     */
    public static void forward(Context context, boolean isNewUser, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isNewUser", isNewUser);
        intent.putExtra("tab", tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }
}
