// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the header API.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view a RefreshLayout shows above its content while it refreshes.
 */
public interface RefreshHeader {

    /** The view to add to the layout. */
    View getView();

    /** A refresh has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * The refresh has ended.
     *
     * @return how long, in ms, the finished state stays visible
     */
    int onFinish(RefreshLayout layout, boolean success);
}
