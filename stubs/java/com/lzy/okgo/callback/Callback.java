/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): the callback a request delivers to.
 */
package com.lzy.okgo.callback;

/**
 * convertResponse runs on the network thread; onSuccess or onError, then onFinish, run on the
 * main looper. A request cancelled by its tag calls none of them.
 */
public interface Callback<T> {

    /** Turns the HTTP response into the body handed to onSuccess; a throw goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(T body);

    /** Network failure, a non-2xx HTTP status or a throw from convertResponse. */
    void onError(Throwable error);

    void onFinish();
}
