/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): the request builder base.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A request under construction: URL, params, tag and retry count. execute() sends it through
 * {@link OkGo}.
 *
 * @param <T> the body type the callback receives
 * @param <R> the concrete request type, returned by the builder methods
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected int retryCount = OkGo.DEFAULT_RETRY_COUNT;

    protected Request(String url) {
        this.url = url;
    }

    /** The tag that {@link OkGo#cancelTag(Object)} matches. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** How often a request that failed on the network is sent again. */
    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, double value) {
        params.put(key, value);
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Sends the request; the result reaches callback on the main looper. */
    public void execute(Callback<T> callback) {
        OkGo.getInstance().execute(this, callback);
    }

    /**
     * The OkHttp request to send. Throws IllegalArgumentException when the URL is not a valid
     * http(s) URL.
     */
    public abstract okhttp3.Request generateRequest();

    /** The URL with the given params appended to its query. */
    protected HttpUrl urlWith(HttpParams query) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : query.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }
}
