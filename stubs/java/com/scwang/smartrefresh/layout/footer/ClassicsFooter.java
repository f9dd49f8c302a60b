// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The classic footer: a progress icon and a status text.
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState(REFRESH_FOOTER_LOADING, true);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        showState(REFRESH_FOOTER_LOADING, true);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Ignores success, so a failed load-more still shows the finish text; the library's
        // ClassicsFooter shows its failure text instead.
        showState(REFRESH_FOOTER_FINISH, false);
        return 500;
    }
}
