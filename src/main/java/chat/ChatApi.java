package chat;

import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.http.HttpClient;

import user.UserManager;

/**
 * Requests of the chat and matching screens.
 */
public class ChatApi {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The banner slides of the home screen.
     */
    public static void getSlideItem(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getSlide", "getSlideItem")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Whether the user is matching for voice and video ("voice", "video": "1" when matching).
     */
    public static void getMatchStatus(HttpCallback callback) {
        HttpClient.getInstance().get("Match.getMatchStatus", "getMatchStatus")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }
}
