package com.qualerel.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualerel.common.R;
import com.qualerel.common.action.HandlerAction;

/**
 * Base of the app's screens: sets the layout from getLayoutId, then runs initView. A layout may
 * hold a title bar ("titleView" text, "btn_back" button) that setTitleBar binds.
 */
public abstract class AbsActivity extends AppCompatActivity implements HandlerAction, View.OnClickListener {
    public Context mContext;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Work that must run before the screen's views are bound.
     */
    protected void preInit() {
    }

    /**
     * Binds the back button of a title bar layout to closing the screen.
     */
    protected void setTitleBar(View titleBar) {
        if (titleBar == null) {
            return;
        }
        View back = titleBar.findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * The same title bar on a white background, its back button and title in the dark text colour.
     */
    protected void setTitleBarWhite(View titleBar) {
        setTitleBar(titleBar);
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.WHITE);
            ((TextView) titleBar.findViewById(R.id.btn_back)).setTextColor(getColor(R.color.textColor));
            ((TextView) titleBar.findViewById(R.id.titleView)).setTextColor(getColor(R.color.textColor));
        }
    }

    protected void setTitleText(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Registers this screen as the click listener of the views with these ids.
     */
    protected void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Clicks of views a screen registered itself for; screens override it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
