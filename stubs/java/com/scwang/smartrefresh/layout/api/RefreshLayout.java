// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the RefreshLayout API.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that can refresh its content (pull down) and load more (pull up). Listeners get it
 * back in their callbacks.
 */
public interface RefreshLayout {

    /** Sets who is told when a refresh or a load-more starts. */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Turns pull-up load-more on or off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Starts a refresh as if the user had pulled: shows the header and calls onRefresh. */
    boolean autoRefresh();

    /** Starts a load-more as if the user had pulled up: shows the footer and calls onLoadMore. */
    boolean autoLoadMore();

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more. */
    RefreshLayout finishLoadMore();
}
