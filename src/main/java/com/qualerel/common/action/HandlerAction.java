package com.qualerel.common.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread on behalf of its implementer, so that removeCallbacks drops
 * exactly what this implementer posted.
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HANDLER;
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
