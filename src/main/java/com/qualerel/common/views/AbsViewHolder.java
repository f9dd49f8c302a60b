package com.qualerel.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A part of a screen with its own layout. The constructor hands its extra arguments to
 * {@link #bindArguments}, then inflates {@link #getLayoutId()} (not yet attached) and runs
 * {@link #init()}. The host then calls {@link #addToParent()} and, to get onResume/onPause/onDestroy
 * from the host's lifecycle, {@link #subscribeActivityLifeCycle()}.
 */
public abstract class AbsViewHolder implements LifecycleEventObserver {

    protected Context context;
    protected Context mContext;
    protected ViewGroup parentView;
    protected View contentView;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        this.context = context;
        this.mContext = context;
        this.parentView = parentView;
        bindArguments(args);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    /**
     * Reads the constructor's extra arguments; runs before the layout is inflated.
     */
    protected void bindArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * Adds the layout to the parent given to the constructor, once.
     */
    public void addToParent() {
        if (parentView != null && contentView.getParent() == null) {
            parentView.addView(contentView);
        }
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
    }

    /**
     * Follows the host activity's lifecycle when the context is a LifecycleOwner.
     */
    public void subscribeActivityLifeCycle() {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    public void loadData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
