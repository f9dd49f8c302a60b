/*
 * Starts and shows the authentication page, setting up its title bar and its title.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * The authentication screen: a titled page.
 */
public class AuthActivity extends AbsActivity {

    public static void forward(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        // A context that is not an Activity needs NEW_TASK to start an activity, while an Activity
        // context starts it in the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.auth_title));
    }
}
