/*
 * Maps each status to an icon and hint resource and funnels them into one showLayout. showLayout
 * shows the layout, then sets the icon, the hint and the retry listener. Loading, empty and error
 * go through the resource-id overload, which resolves the resources with the layout's own context
 * before calling the Drawable overload. showComplete instead hides the layout, and only when it is
 * showing.
 */
package com.qualerel.common.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.qualerel.common.R;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.views.StatusLayout;

/**
 * The logic of {@link StatusAction}: shows or hides the hint of the action's {@link StatusLayout}.
 * Nothing happens while the action has no layout.
 */
public final class StatusViewHelper {

    private StatusViewHelper() {
    }

    public static void showLoading(StatusAction action) {
        // The default loading icon; the hint is always the loading text.
        showLoading(action, R.drawable.status_loading_ic);
    }

    public static void showLoading(StatusAction action, @DrawableRes int id) {
        // Loading passes a null retry listener, so a listener left from an earlier error state is
        // replaced.
        showLayout(action, id, R.string.status_layout_loading, null);
    }

    public static void showComplete(StatusAction action) {
        StatusLayout layout = action.getStatusLayout();
        // A null layout is skipped, and the isShow check leaves an already hidden layout alone.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    public static void showEmpty(StatusAction action) {
        showLayout(action, R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    public static void showError(StatusAction action, StatusLayout.OnRetryListener listener) {
        showLayout(action, R.drawable.status_error_ic, R.string.status_layout_error, listener);
    }

    public static void showLayout(StatusAction action, @DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        if (layout == null) {
            return;
        }
        // Resolving resources with the layout's context means the action needs no Context of its
        // own.
        Context context = layout.getContext();
        showLayout(action, ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    public static void showLayout(StatusAction action, Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        if (layout == null) {
            return;
        }
        // The listener is set on every call, so the empty and loading states carry null rather
        // than an earlier error's listener.
        layout.show();
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
