package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.dynamic.play.VideoPlaybackManager;
import com.qualerel.main.R;

import app.dynamic.feed.DynamicFeedFragment;
import app.dynamic.feed.MainHomeViewHolder;
import im.ImManager;
import user.UserManager;

/**
 * The home screen, where launch and login land. It hosts MainHomeViewHolder and shows the tab
 * asked for with forward(context, isNewUser, tab).
 */
public class MainActivity extends AbsActivity {

    /**
     * Tab index of the dynamics list (forward(context, false, TAB_DYNAMIC)).
     */
    public static final int TAB_DYNAMIC = 2;

    private FrameLayout container;
    private MainHomeViewHolder homeViewHolder;
    /**
     * The dynamics tab: its view and its lists of mode 0 (all) and 1 (followed), and the mode shown.
     */
    private View dynamicView;
    private final DynamicFeedFragment[] dynamicLists = new DynamicFeedFragment[2];
    private int dynamicMode;

    public static void forward(Context context) {
        forward(context, false, 0);
    }

    public static void forward(Context context, boolean isNewUser) {
        forward(context, isNewUser, 0);
    }

    /**
     * Opens the home screen at the given tab (0 the home page); a start from outside an Activity
     * gets a new task. isNewUser is not used.
     */
    public static void forward(Context context, boolean isNewUser, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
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

    /**
     * Launch and login land here, so IM logs in as the stored user.
     */
    @Override
    protected void initView() {
        ImManager.getInstance().loginImClient(UserManager.getInstance().getUid());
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

    /**
     * Back leaves a full-screen dynamics video first.
     */
    @Override
    public void onBackPressed() {
        if (!VideoPlaybackManager.backFromFull(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the tab: the dynamics lists for TAB_DYNAMIC, else the home page.
     */
    private void showTab(int tab) {
        boolean dynamic = tab == TAB_DYNAMIC;
        homeViewHolder.getContentView().setVisibility(dynamic ? View.GONE : View.VISIBLE);
        if (dynamic && dynamicView == null) {
            dynamicView = LayoutInflater.from(this).inflate(R.layout.view_main_dynamic, container, false);
            container.addView(dynamicView);
            dynamicView.findViewById(R.id.btn_dynamic_all).setOnClickListener(v -> showDynamic(0));
            dynamicView.findViewById(R.id.btn_dynamic_attention).setOnClickListener(v -> showDynamic(1));
        }
        if (dynamicView != null) {
            dynamicView.setVisibility(dynamic ? View.VISIBLE : View.GONE);
            showDynamic(dynamic ? dynamicMode : -1);
        }
    }

    /**
     * Shows the dynamics list of the mode (0 all, 1 followed), built on its first visit; -1 hides
     * both.
     */
    private void showDynamic(int mode) {
        if (mode >= 0) {
            dynamicMode = mode;
        }
        for (int i = 0; i < dynamicLists.length; i++) {
            if (i == mode && dynamicLists[i] == null) {
                dynamicLists[i] = new DynamicFeedFragment(this, dynamicView.findViewById(R.id.dynamic_container), i);
                dynamicLists[i].addToParent();
                dynamicLists[i].subscribeActivityLifeCycle();
                dynamicLists[i].loadData();
            }
            if (dynamicLists[i] != null) {
                dynamicLists[i].getContentView().setVisibility(i == mode ? View.VISIBLE : View.GONE);
                dynamicLists[i].setShowed(i == mode);
            }
        }
        dynamicView.findViewById(R.id.btn_dynamic_all).setSelected(dynamicMode == 0);
        dynamicView.findViewById(R.id.btn_dynamic_attention).setSelected(dynamicMode == 1);
    }
}
