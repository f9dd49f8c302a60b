package com.qualerel.main.activity;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * Phone-number login. Started with "isTx" true, it runs one-click login first.
 */
public class LoginPhoneActivitys extends AbsActivity {

    public static void forward(Activity activity) {
        forward(activity, false);
    }

    public static void forward(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, LoginPhoneActivitys.class));
        if (finish) {
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initView() {
    }
}
