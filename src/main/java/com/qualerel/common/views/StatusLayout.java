package com.qualerel.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerel.common.R;

/**
 * Wraps a screen's content and lays a hint (icon and text: loading, empty, error) over it.
 * The hint is inflated on the first {@link #show()}; a tap on it calls the retry listener.
 */
public class StatusLayout extends FrameLayout {

    /** The hint view, null until first shown. */
    private ViewGroup hintView;
    private ImageView iconView;
    private TextView hintTextView;
    private OnRetryListener retryListener;

    public StatusLayout(@NonNull Context context) {
        super(context);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the hint over the content.
     */
    public void show() {
        if (hintView == null) {
            hintView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
            iconView = hintView.findViewById(R.id.iv_status_icon);
            hintTextView = hintView.findViewById(R.id.tv_status_text);
            hintView.setOnClickListener(this::onHintClick);
            addView(hintView);
        }
        hintView.setVisibility(VISIBLE);
    }

    /**
     * Hides the hint so the content shows.
     */
    public void hide() {
        if (hintView != null) {
            hintView.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return hintView != null && hintView.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setHint(CharSequence text) {
        if (hintTextView != null) {
            hintTextView.setText(text);
        }
    }

    /**
     * The hint text shown, "" while no hint was shown.
     */
    public CharSequence getHint() {
        return hintTextView == null ? "" : hintTextView.getText();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    private void onHintClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry(this);
        }
    }

    /**
     * Called when the user taps the shown hint (e.g. an error) to try again.
     */
    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
