package com.qualerel.common.views.cover;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of covers (the login page's avatars) that scrolls one cover at a time.
 */
public class RecyclerCoverFlow extends RecyclerView {

    /**
     * Width of one cover plus its margins, in dp.
     */
    private static final int INTERVAL_DP = 116;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The distance between the starts of two neighbouring covers, in pixels.
     */
    public float getIntervalDistance() {
        return INTERVAL_DP * getResources().getDisplayMetrics().density;
    }
}
