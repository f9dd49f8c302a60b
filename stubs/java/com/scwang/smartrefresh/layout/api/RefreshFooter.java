// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer API.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view a RefreshLayout shows below its content while it loads more.
 */
public interface RefreshFooter {

    /** The view to add to the layout. */
    View getView();

    /** A load-more has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * The load-more has ended.
     *
     * @return how long, in ms, the finished state stays visible
     */
    int onFinish(RefreshLayout layout, boolean success);
}
