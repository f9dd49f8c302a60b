package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

import app.dynamic.feed.InteractiveMessageFragment;

/**
 * 互动消息: hosts the interactions of the type given (extra "type"); the title shows the like count
 * the list reports.
 */
public class InteractiveMessagesActivity extends AbsActivity {

    public static void forward(Context context, int type) {
        context.startActivity(new Intent(context, InteractiveMessagesActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_host;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.interactive_messages));
        InteractiveMessageFragment fragment = new InteractiveMessageFragment(this, findViewById(R.id.container),
                getIntent().getIntExtra("type", 1), this::setTitleText);
        fragment.addToParent();
        fragment.subscribeActivityLifeCycle();
    }

    /**
     * Told the title (the like count text) by the list.
     */
    public interface IndicatorTitleListener {
        void setIndicatorTitleView(String title);
    }
}
