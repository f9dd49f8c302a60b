package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The action button of a list row (e.g. "私信"): a centred text on the background the layout
 * gives it.
 */
public class CustomButtonsView extends AppCompatTextView {

    public CustomButtonsView(Context context) {
        this(context, null);
    }

    public CustomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
