/*
 * Opens the chat with one user, passing that user and three flags as intent extras; the screen
 * then titles itself with the user's nice name.
 */
package com.qualerel.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.im.R;

/**
 * The chat with one user; shows who the chat is with.
 */
public class ChatRoomActivity extends AbsActivity {

    public static void forward(Context context, UserBean user, boolean following, boolean blacking, boolean fromUserHome) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        // initView reads only this extra, under the same key string, so the two keys must stay
        // equal.
        intent.putExtra("user", user);
        intent.putExtra("following", following);
        intent.putExtra("blacking", blacking);
        intent.putExtra("fromUserHome", fromUserHome);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        UserBean user = getIntent().getParcelableExtra("user");
        // Without a user extra the title text is left unset.
        if (user != null) {
            setTitleText(user.getUserNiceName());
        }
    }
}
