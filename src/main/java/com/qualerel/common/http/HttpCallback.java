package com.qualerel.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.Callback;

import okhttp3.Response;

/**
 * Callback of a call to the app's server. The reply is read as
 * {"ret":200,"msg":"","data":{"code":0,"msg":"...","info":[{...},...]}}; onSuccess gets data's
 * code and msg and each info element as its JSON string (code 0 is success). A network failure,
 * a ret other than 200 or an unreadable reply calls onError instead. onFinish comes last either
 * way. All three run on the main thread.
 */
public abstract class HttpCallback implements Callback<JSONObject> {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }

    /** Reads the reply on the network thread and hands on its "data" object. */
    @Override
    public JSONObject convertResponse(Response response) throws Throwable {
        JSONObject reply = JSON.parseObject(response.body().string());
        if (reply == null || reply.getIntValue("ret") != 200) {
            throw new IllegalStateException("ret " + (reply == null ? null : reply.get("ret")));
        }
        JSONObject data = reply.getJSONObject("data");
        if (data == null) {
            throw new IllegalStateException("no data");
        }
        return data;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray list = data.getJSONArray("info");
        String[] info = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < info.length; i++) {
            Object item = list.get(i);
            info[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
        }
        onSuccess(data.getIntValue("code"), data.getString("msg"), info);
    }

    @Override
    public void onError(Throwable error) {
        onError();
    }
}
