package api;

import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.http.HttpClient;

import user.UserManager;

/**
 * The dynamics lists. Each request is tagged with its service name, so cancel(name) stops it.
 */
public class DynamicApi {

    /**
     * Page p (from 1) of all dynamics; info[0] is {slide, list}.
     */
    public static void getDynamicList(int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Dynamic.getDynamicList", "Dynamic.getDynamicList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * Page p (from 1) of the dynamics of the users one follows; info[0] is {slide, list}.
     */
    public static void getAttentionDynamic(int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Dynamic.getAttentionDynamic", "Dynamic.getAttentionDynamic")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * Page p (from 1) of one user's dynamics; each info element is one dynamic.
     */
    public static void getHomeDynamicList(String touid, int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Dynamic.getHomeDynamic", "Dynamic.getHomeDynamic")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .params("p", p)
                .execute(callback);
    }

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
