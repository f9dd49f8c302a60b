package com.qualerel.common.http;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.bean.ConfigBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;

import user.UserManager;

/**
 * The requests shared by several screens.
 */
public class CommonHttpUtil {

    /**
     * For requests whose answer nobody reads.
     */
    public static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
        }
    };

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Loads the app configuration and keeps it as "config". The callback gets null when there
     * is no usable answer, so the caller can offer to try again.
     */
    public static void getConfig(final CommonCallback<ConfigBean> callback) {
        HttpClient.getInstance().get("Home.getConfig", "getConfig")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            SpUtil.getInstance().setStringValue("config", info[0]);
                            callback.callback(JSON.parseObject(info[0], ConfigBean.class));
                        } else {
                            callback.callback(null);
                        }
                    }

                    @Override
                    public void onError() {
                        callback.callback(null);
                    }
                });
    }

    /**
     * Follows or unfollows the user; the callback gets the new follow state (0 none, 1 followed,
     * 2 mutual).
     */
    public static void setAttention(String touid, final CommonCallback<Integer> callback) {
        toggle("User.setAttent", "setAttention", touid, "isattent", callback);
    }

    /**
     * Puts the user on the blacklist or takes them off; the callback gets the new flag.
     */
    public static void setBlack(String touid, final CommonCallback<Integer> callback) {
        toggle("User.setBlack", "setBlack", touid, "isblack", callback);
    }

    /**
     * Toggles a flag the current user holds on another user; the server's message is shown and,
     * on success, the callback gets the flag's new value.
     */
    private static void toggle(String service, String tag, String touid, final String key, final CommonCallback<Integer> callback) {
        HttpClient.getInstance().get(service, tag)
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            callback.callback(JSON.parseObject(info[0]).getIntValue(key));
                        }
                        ToastUtil.show(msg);
                    }
                });
    }

    public static void setRemarks(String touid, String remarks, HttpCallback callback) {
        HttpClient.getInstance().get("Im.SetRemarks", "Im.SetRemarks")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .params("remarks", remarks)
                .execute(callback);
    }

    /**
     * Uploads the user's coordinates; nothing waits for the answer.
     */
    public static void setLocaiton(double lng, double lat) {
        HttpClient.getInstance().get("User.SetLocation", "setLocaiton")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("lng", lng)
                .params("lat", lat)
                .execute(NO_CALLBACK);
    }
}
