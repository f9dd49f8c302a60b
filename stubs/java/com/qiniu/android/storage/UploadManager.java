/*
 * Stand-in for Qiniu's cloud-storage SDK (com.qiniu.android.storage.UploadManager). The cloud
 * storage can't be had here, so put() sends the file to the server stand-in's upload endpoint,
 * "<app.server>/upload?key=..&token=..", as the request body, off the main thread, and calls the
 * handler on the main thread as the SDK does.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public final class UploadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                String url = System.getProperty("app.server") + "/upload?key=" + URLEncoder.encode(key, "UTF-8")
                        + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (OutputStream out = connection.getOutputStream()) {
                    Files.copy(file.toPath(), out);
                }
                int code = connection.getResponseCode();
                try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream()) {
                    String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
                    if (code == 200) {
                        response = new JSONObject(body);
                        info = new ResponseInfo(code, null);
                    } else {
                        info = new ResponseInfo(code, body);
                    }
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
