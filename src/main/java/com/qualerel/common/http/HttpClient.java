package com.qualerel.common.http;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Builds the requests to the app's server. The server's base URL is the setting (System property)
 * "app.server", e.g. http://127.0.0.1:8080; a request goes to base + "/api/?service=" + the
 * service name, with its params after. Without the setting every request ends in onError.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** A GET request of the given service, e.g. "User.getBaseInfo"; cancel(tag) stops it. */
    public GetRequest<JSONObject> get(String serviceName, String tag) {
        return OkGo.<JSONObject>get(url(serviceName)).tag(tag);
    }

    /** A POST request of the given service; its params go in the form body. */
    public PostRequest<JSONObject> post(String serviceName, String tag) {
        return OkGo.<JSONObject>post(url(serviceName)).tag(tag);
    }

    /** Cancels every pending request built with this tag: its callback is not called. */
    public void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private static String url(String serviceName) {
        return System.getProperty("app.server", "") + "/api/?service=" + serviceName;
    }
}
