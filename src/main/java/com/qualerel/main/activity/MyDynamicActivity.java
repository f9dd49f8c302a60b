/*
 * Shows one user's feed of dynamic posts, with the user id and page title taken from the launching
 * intent; the one-argument forward opens the logged-in user's own list under a fixed title.
 * initView reads those extras, shows the publish button only when the list belongs to the
 * logged-in user, and then builds and loads the feed fragment. A back press is first offered to
 * video handling before the activity closes.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualerel.common.utils.WordUtil;
import com.qualerel.dynamic.R;
import com.qualerel.dynamic.activity.AbsDynamicActivity;
import com.qualerel.dynamic.activity.DynamicPublishActivity;

import app.dynamic.feed.DynamicFeedFragment;

import user.UserManager;

/**
 * 我的动态列表
 */
public class MyDynamicActivity extends AbsDynamicActivity implements View.OnClickListener {

    String uid;
    private DynamicFeedFragment dynamicList;

    public static void forward(Context context) {
        forward(context, UserManager.getInstance().getUid(), WordUtil.getString(R.string.dynamic_my));
    }

    /**
     * Both extras are read back in initView under the same "uid" and "name" keys, so the keys must
     * stay in step.
     */
    public static void forward(Context context, String uid, String name) {
        context.startActivity(
                new Intent(context, MyDynamicActivity.class)
                        .putExtra("uid", uid)
                        .putExtra("name", name)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initView() {
        uid = getIntent().getStringExtra("uid");
        String name = getIntent().getStringExtra("name");
        setTitleText(name);
        setTitleBarWhite(findViewById(R.id.fl_title));
        // The publish shortcut appears only on the user's own feed; viewing another uid hides it.
        findViewById(R.id.btn_to_publish).setVisibility(UserManager.getInstance().getUid().equals(uid) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_to_publish).setOnClickListener(this);

        // Attached to its container, shown (so its videos autoplay) and tied to the activity
        // lifecycle before the first load starts.
        dynamicList = new DynamicFeedFragment(context, findViewById(R.id.container), 2, uid);
        dynamicList.addToParent();
        dynamicList.setShowed(true);
        dynamicList.subscribeActivityLifeCycle();
        dynamicList.loadData();
    }

    @Override
    public void onBackPressed() {
        // When isBackVideo reports true, videoBack handles the press and the activity stays open.
        if (isBackVideo()) {
            videoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Publishing always opens a fresh DynamicPublishActivity.
        startActivity(new Intent(context, DynamicPublishActivity.class));
    }
}
