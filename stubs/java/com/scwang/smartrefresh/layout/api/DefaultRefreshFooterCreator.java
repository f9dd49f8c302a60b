// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the default footer factory.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the footer of each new SmartRefreshLayout.
 */
public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
