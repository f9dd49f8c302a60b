/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a POST request.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * POST: the params go into a form body (application/x-www-form-urlencoded); the URL stays as given.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                body.add(e.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(url).post(body.build()).build();
    }
}
