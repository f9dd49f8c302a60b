/*
 * Stand-in for Qiniu's cloud-storage SDK (com.qiniu.android.storage.UploadManager). The cloud
 * storage can't be had here, so put() sends the file to the server stand-in's upload endpoint,
 * "<app.server>/upload?key=..&token=..", as the request body through OkGo's OkHttp client, off the
 * main thread, and calls the handler on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                HttpUrl url = HttpUrl.get(System.getProperty("app.server") + "/upload").newBuilder()
                        .addQueryParameter("key", key).addQueryParameter("token", token).build();
                Request request = new Request.Builder().url(url).post(RequestBody.create(file, null)).build();
                Response r = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
                String body = r.body().string();
                if (r.code() == 200) {
                    response = new JSONObject(body);
                    info = new ResponseInfo(200, null);
                } else {
                    info = new ResponseInfo(r.code(), body);
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, String.valueOf(e));
            }
            ResponseInfo result = info;
            JSONObject json = response;
            MAIN.post(() -> handler.complete(key, result, json));
        }, "upload-" + key).start();
    }
}
