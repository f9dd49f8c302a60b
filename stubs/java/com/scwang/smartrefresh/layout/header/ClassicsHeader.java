// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The classic header: a progress icon and a status text.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    private static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    private static final String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState(REFRESH_HEADER_REFRESHING, true);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        showState(REFRESH_HEADER_REFRESHING, true);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Ignores success, so a failed refresh still shows the finish text; the library's
        // ClassicsHeader shows its failure text instead.
        showState(REFRESH_HEADER_FINISH, false);
        return 500;
    }
}
