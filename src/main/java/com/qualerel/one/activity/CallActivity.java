/*
 * Shows a call screen. The title is the called user's nickname from the parcelable "user" extra,
 * and the text view shows a message chosen from the Intent's extras.
 */
package com.qualerel.one.activity;

import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.one.R;
import com.qualerel.one.order.VipOrder;
import com.qualerel.one.order.VoiceOrder;

import java.io.Serializable;

/**
 * A call with one user; shows who is called and the order's text, or without an order the call
 * type ("type" 1 video, 2 voice).
 */
public class CallActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        UserBean user = getIntent().getParcelableExtra("user");
        if (user != null) {
            setTitleText(user.getUserNiceName());
        }
        Serializable order = getIntent().getSerializableExtra("order");
        int type = getIntent().getIntExtra("type", 0);
        // An order takes priority over the type: a VoiceOrder or VipOrder gives its own message.
        // Without one, type 1 gives the video text and type 2 the voice text. Any other type,
        // including the default 0, sets null, which leaves the text empty.
        String msg = order instanceof VoiceOrder ? ((VoiceOrder) order).getMsg()
                : order instanceof VipOrder ? ((VipOrder) order).getMsg()
                : type == 1 ? getString(R.string.call_video) : type == 2 ? getString(R.string.call_voice) : null;
        ((TextView) findViewById(R.id.text)).setText(msg);
    }
}
