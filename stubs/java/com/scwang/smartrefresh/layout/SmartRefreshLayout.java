// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// plainly: the app imports the 1.x package, while the served 2.x kernel (refresh-layout-kernel 2.1.0)
// is com.scwang.smart.refresh.layout and is compiled against the old support library
// (android.support.v4/v7/design, no androidx), which this AndroidX build does not have.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view (e.g. a RecyclerView). Pulling down while the content is at its top
 * refreshes; pulling up while it is at its bottom loads more. The header and footer come from the
 * default creators; they show over the content while their work runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final RefreshHeader mRefreshHeader;
    private final RefreshFooter mRefreshFooter;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private float mDownY;
    /** 1 while the user pulls down, -1 while pulling up, 0 otherwise. */
    private int mDragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeader = sHeaderCreator == null ? null : sHeaderCreator.createRefreshHeader(context, this);
        mRefreshFooter = sFooterCreator == null ? null : sFooterCreator.createRefreshFooter(context, this);
        if (mRefreshHeader != null) {
            addIndicator(mRefreshHeader.getView(), Gravity.TOP);
        }
        if (mRefreshFooter != null) {
            addIndicator(mRefreshFooter.getView(), Gravity.BOTTOM);
        }
    }

    /** Sets the factory of the header of every SmartRefreshLayout made after this call. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Sets the factory of the footer of every SmartRefreshLayout made after this call. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private void addIndicator(View view, int gravity) {
        view.setVisibility(GONE);
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** Content goes under the header and footer, so they draw over it. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, 0, params);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Refuses while another refresh or load-more runs. */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(VISIBLE);
            mRefreshHeader.onStartAnimator(this, mRefreshHeader.getView().getHeight(), 0);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    /** Refuses while load-more is off or another refresh or load-more runs. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(VISIBLE);
            mRefreshFooter.onStartAnimator(this, mRefreshFooter.getView().getHeight(), 0);
        }
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
        return true;
    }

    /** Does nothing unless a refresh runs. */
    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mRefreshHeader != null) {
                hideLater(mRefreshHeader.getView(), mRefreshHeader.onFinish(this, true));
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            if (mRefreshFooter != null) {
                hideLater(mRefreshFooter.getView(), mRefreshFooter.onFinish(this, true));
            }
        }
        return this;
    }

    /** Hides the view after its finished state was shown, unless its work started again. */
    private void hideLater(View view, int delay) {
        mHandler.postDelayed(() -> {
            if ((view == getHeaderView() && !mRefreshing) || (view == getFooterView() && !mLoading)) {
                view.setVisibility(GONE);
            }
        }, delay);
    }

    private View getHeaderView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    private View getFooterView() {
        return mRefreshFooter == null ? null : mRefreshFooter.getView();
    }

    /** The content view: the child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getHeaderView() && child != getFooterView()) {
                return child;
            }
        }
        return null;
    }

    /** Takes over a vertical drag that starts at the content's top (down) or bottom (up). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
                    mDragging = 1;
                } else if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
                    mDragging = -1;
                }
                break;
            default:
                break;
        }
        return mDragging != 0;
    }

    /** A drag released past the threshold (60 dp) refreshes or loads more. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = ev.getY() > mDownY ? 1 : -1;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float pulled = (ev.getY() - mDownY) * mDragging;
                if (pulled >= 60 * getResources().getDisplayMetrics().density) {
                    if (mDragging > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                return true;
            default:
                return true;
        }
    }
}
