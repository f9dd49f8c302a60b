// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the base of the classic header/footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row with a spinning progress icon and a status text, centred.
 */
public abstract class InternalClassics extends LinearLayout {

    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    protected InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = dp(16);
        setPadding(0, pad, 0, pad);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        addView(mProgressView, new LayoutParams(dp(20), dp(20)));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setTextColor(0xFF666666);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(mTitleText, lp);
    }

    /** Sets the width and height of the progress icon, in dp. */
    public InternalClassics setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = dp(size);
        lp.height = lp.width;
        mProgressView.setLayoutParams(lp);
        return this;
    }

    public View getView() {
        return this;
    }

    /** Shows the text; the progress icon spins only while work runs. */
    protected void showState(CharSequence text, boolean working) {
        mTitleText.setText(text);
        mProgressView.setVisibility(working ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
