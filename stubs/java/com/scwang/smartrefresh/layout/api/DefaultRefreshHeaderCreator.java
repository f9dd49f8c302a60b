// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the default header factory.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of each new SmartRefreshLayout.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
