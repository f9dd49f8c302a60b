/*
 * Opens the background-wall page, where initView sets only the title bar and its title.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * The background wall of the current user.
 */
public class MyWallActivity extends AbsActivity {

    /**
     * forward adds no new-task flag, unlike the home-screen entries that also accept non-Activity
     * contexts.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyWallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wall;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.background_wall));
    }
}
