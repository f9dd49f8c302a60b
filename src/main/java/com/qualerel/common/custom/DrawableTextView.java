package com.qualerel.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose compound drawables the layout or the code sets, one side at a time.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A resource id of 0 clears the side.
     */
    public void setLeftDrawable(int res) {
        setSide(0, res == 0 ? null : ContextCompat.getDrawable(getContext(), res));
    }

    public void setTopDrawable(Drawable drawable) {
        setSide(1, drawable);
    }

    public void setRightDrawable(int res) {
        setSide(2, res == 0 ? null : ContextCompat.getDrawable(getContext(), res));
    }

    private void setSide(int side, Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[side] = drawable;
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
