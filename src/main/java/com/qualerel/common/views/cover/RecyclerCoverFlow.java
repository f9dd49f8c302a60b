package com.qualerel.common.views.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of covers (the login page's avatars) that scrolls one cover at a time.
 */
public class RecyclerCoverFlow extends RecyclerView {

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The distance between the starts of two neighbouring covers, in pixels: the first cover's
     * width plus its margins, 0 while no cover is laid out.
     */
    public float getIntervalDistance() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) first.getLayoutParams();
        return first.getWidth() + lp.leftMargin + lp.rightMargin;
    }
}
