/*
 * Opens a page that only sets the title bar and the invite title.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * The invite entry of the home screen: a titled page.
 */
public class InviteFriendsActivity extends AbsActivity {

    public static void forward(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only then; from an Activity the page joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.home_inviting_with_courtesy));
    }
}
