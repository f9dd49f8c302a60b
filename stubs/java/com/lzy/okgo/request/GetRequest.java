/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a GET request.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * GET: the params go into the URL's query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(urlWith(params)).get().build();
    }
}
