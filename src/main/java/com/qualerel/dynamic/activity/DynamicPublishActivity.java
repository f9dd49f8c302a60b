/*
 * Starts and shows the dynamic-publish page, whose only setup is its title bar and title.
 */
package com.qualerel.dynamic.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.dynamic.R;

/**
 * The screen for publishing a dynamic: a titled page.
 */
public class DynamicPublishActivity extends AbsActivity {

    public static void forward(Context context) {
        Intent intent = new Intent(context, DynamicPublishActivity.class);
        // A context that is not an Activity, such as the application, needs NEW_TASK to start an
        // activity, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.dynamic_publish_title));
    }
}
