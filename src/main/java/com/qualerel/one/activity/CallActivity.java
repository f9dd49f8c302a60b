package com.qualerel.one.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.one.R;

/**
 * The call with one user; shows who the call is with and whether it is a video or voice call.
 */
public class CallActivity extends AbsActivity {

    /**
     * @param type 1 video call, 2 voice call
     */
    public static void forward(Context context, UserBean user, int type) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        UserBean user = getIntent().getParcelableExtra("user");
        if (user != null) {
            setTitleText(user.getUserNiceName());
        }
        TextView typeView = findViewById(R.id.call_type);
        typeView.setText(getIntent().getIntExtra("type", 1) == 1 ? R.string.call_video : R.string.call_voice);
    }
}
