package com.qualerel.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between list items: half the given dp on each side, horizontally and vertically. It
 * only sets offsets and draws nothing.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    /**
     * @param color      not used, since nothing is drawn
     * @param horizontal the horizontal space in dp
     * @param vertical   the vertical space in dp
     */
    public ItemOffsetDecoration(Context context, int color, float horizontal, float vertical) {
        float density = context.getResources().getDisplayMetrics().density;
        this.horizontal = (int) (horizontal * density / 2);
        this.vertical = (int) (vertical * density / 2);
    }

    /**
     * Changes nothing: this decoration never draws.
     */
    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
