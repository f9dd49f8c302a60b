package chat;

import com.qualerel.common.http.HttpClient;
import com.qualerel.common.http.HttpCallback;

import user.UserManager;

/**
 * Calls of the chat and match features to the app's server. The tag of each call is its service
 * name, which cancel() matches.
 */
public final class ChatApi {

    private ChatApi() {
    }

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The home banner slides.
     */
    public static void getSlideItem(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getSlide", "Home.getSlide")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Whether the user is in video / voice matching: info[0] {"video": "0|1", "voice": "0|1"}.
     */
    public static void getMatchStatus(HttpCallback callback) {
        HttpClient.getInstance().get("Match.getMatchStatus", "Match.getMatchStatus")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }
}
