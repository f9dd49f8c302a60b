/*
 * Measures an image view so that its height is its width times a ratio, which stays at 1, giving
 * square views.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width; square by default.
 */
public class RatioImageView extends AppCompatImageView {
    private float ratio = 1f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width spec's size is used whatever its mode and forced exactly onto the height: 300
        // px wide gives a 300 px tall view.
        int height = (int) (width * ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
