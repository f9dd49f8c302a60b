package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

import app.dynamic.feed.MainHomeViewHolder;

/**
 * The home screen, where launch and login land. It hosts MainHomeViewHolder; the tab asked for
 * with forward(context, isNewUser, tab) is kept in {@link #tab}.
 */
public class MainActivity extends AbsActivity {

    /**
     * Tab index of the dynamics list (forward(context, false, TAB_DYNAMIC)).
     */
    public static final int TAB_DYNAMIC = 2;

    /**
     * The tab this screen was last asked to show: 0 the home page; TAB_DYNAMIC the dynamics list
     * (its holder is added by the dynamics feature in showTab).
     */
    private int tab;
    private FrameLayout container;
    private MainHomeViewHolder homeViewHolder;

    public static void forward(Context context) {
        forward(context, false, 0);
    }

    public static void forward(Context context, boolean isNewUser) {
        forward(context, isNewUser, 0);
    }

    /**
     * Opens the home screen at the given tab; a start from outside an Activity gets a new task.
     */
    public static void forward(Context context, boolean isNewUser, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isNewUser", isNewUser);
        intent.putExtra("tab", tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.container);
        homeViewHolder = new MainHomeViewHolder(this, container);
        homeViewHolder.addToParent();
        homeViewHolder.subscribeActivityLifeCycle();
        homeViewHolder.loadData();
        showTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("tab", 0));
    }

    public int getTab() {
        return tab;
    }

    public MainHomeViewHolder getHomeViewHolder() {
        return homeViewHolder;
    }

    /**
     * Shows the tab: the home page for 0 (and for any tab without a page of its own yet).
     */
    private void showTab(int tab) {
        this.tab = tab;
    }
}
