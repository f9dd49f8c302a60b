package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * One row of a settings screen (a label and, on the right, a value or a switch). When intercepting,
 * the row takes every touch itself, so a switch inside it does not toggle on its own and the row's
 * click decides.
 */
public class SettingBar extends LinearLayout {
    private boolean mIsIntercept;

    public SettingBar(Context context) {
        super(context);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmIsIntercept(boolean intercept) {
        mIsIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsIntercept || super.onInterceptTouchEvent(ev);
    }
}
