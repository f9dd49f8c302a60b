// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh/load-more listener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when a RefreshLayout starts a refresh or a load-more. The callee ends it with
 * finishRefresh / finishLoadMore.
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
