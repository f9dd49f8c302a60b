/*
 * Implementers supply only getStatusLayout. Each default passes this action to the matching
 * StatusViewHelper method. That method reads the layout afresh on every call, so a layout created
 * after construction is still picked up.
 */
package com.qualerel.common.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.qualerel.common.views.StatusLayout;

/**
 * A screen part with a {@link StatusLayout}: loading, empty, error and done states. The default
 * methods are {@link StatusViewHelper}'s logic.
 */
public interface StatusAction {

    /**
     * May return null; every show method then does nothing.
     */
    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    default void showLoading(@DrawableRes int id) {
        StatusViewHelper.showLoading(this, id);
    }

    default void showComplete() {
        StatusViewHelper.showComplete(this);
    }

    default void showEmpty() {
        StatusViewHelper.showEmpty(this);
    }

    /**
     * The listener is attached to the layout with the error icon and hint, so the layout's retry
     * can call it.
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showError(this, listener);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, drawableId, stringId, listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, drawable, hint, listener);
    }
}
