package com.qualerel.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a list or grid, in dp; drawn in the given colour unless only the
 * offsets are wanted.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final Paint paint = new Paint();
    private boolean onlyOffsets;

    public ItemOffsetDecoration(Context context, int color, float horizontalDp, float verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontal = (int) (horizontalDp * density + 0.5f);
        vertical = (int) (verticalDp * density + 0.5f);
        paint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
        this.onlyOffsets = onlyOffsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        boolean horizontalList = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontalList) {
            outRect.set(position > 0 ? horizontal : 0, 0, 0, 0);
        } else {
            outRect.set(position % span > 0 ? horizontal : 0, position >= span ? vertical : 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (onlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vertical, paint);
        }
    }
}
