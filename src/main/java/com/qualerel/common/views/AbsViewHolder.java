package com.qualerel.common.views;

import android.content.Context;
import android.view.ViewGroup;

import app.dynamic.feed.BaseViewHolder;

/**
 * A part of a screen with its own layout: the view-holder lifecycle of {@link BaseViewHolder}
 * (extra constructor arguments -> {@link #bindArguments} -> inflate getLayoutId() -> init(), then
 * addToParent, subscribeActivityLifeCycle, loadData, onResume/onPause/onDestroy).
 */
public abstract class AbsViewHolder extends BaseViewHolder {

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void parseArgs(Object... args) {
        bindArguments(args);
    }

    /**
     * Reads the constructor's extra arguments; runs before the layout is inflated.
     */
    protected void bindArguments(Object... args) {
    }
}
