/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): the entry point, handing on to OkHttp.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends requests on OkHttp's threads and delivers each result to its callback on the main
 * looper. A request that fails on the network is sent again up to its retry count; a request
 * whose tag is cancelled delivers nothing, even when its reply has already arrived.
 */
public class OkGo {

    /** Retries of a request that sets none. */
    public static final int DEFAULT_RETRY_COUNT = 3;

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /** Requests sent and not yet delivered. */
    private final Set<Task<?>> pending = ConcurrentHashMap.newKeySet();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every pending request whose tag equals the given one. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Task<?> task : pending) {
            if (tag.equals(task.tag) && pending.remove(task)) {
                task.cancel();
            }
        }
    }

    /** Sends the request; called by {@link Request#execute(Callback)}. */
    public <T> void execute(Request<T, ?> request, Callback<T> callback) {
        Task<T> task = new Task<>(request.getTag(), request.getRetryCount(), callback);
        pending.add(task);
        okhttp3.Request httpRequest;
        try {
            httpRequest = request.generateRequest();
        } catch (IllegalArgumentException e) {
            task.deliver(null, e);
            return;
        }
        task.send(httpRequest);
    }

    /** One request from send to delivery. */
    private final class Task<T> implements okhttp3.Callback {
        final Object tag;
        final Callback<T> callback;
        int retriesLeft;
        volatile boolean canceled;
        volatile Call call;

        Task(Object tag, int retryCount, Callback<T> callback) {
            this.tag = tag;
            this.retriesLeft = retryCount;
            this.callback = callback;
        }

        void send(okhttp3.Request httpRequest) {
            Call c = client.newCall(httpRequest);
            call = c;
            if (canceled) {
                return;
            }
            c.enqueue(this);
        }

        void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void onFailure(Call c, IOException e) {
            if (canceled) {
                return;
            }
            if (retriesLeft > 0) {
                retriesLeft--;
                send(c.request());
                return;
            }
            deliver(null, e);
        }

        @Override
        public void onResponse(Call c, Response response) {
            T body = null;
            Throwable error = null;
            try (Response r = response) {
                if (!r.isSuccessful()) {
                    throw new IOException("HTTP " + r.code());
                }
                body = callback.convertResponse(r);
            } catch (Throwable t) {
                error = t;
            }
            deliver(body, error);
        }

        /** Posts the result to the main looper, unless the task is cancelled by then. */
        void deliver(T body, Throwable error) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!pending.remove(this)) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
                callback.onFinish();
            });
        }
    }
}
