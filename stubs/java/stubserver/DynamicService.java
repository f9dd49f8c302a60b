/*
 * Stand-in for the app's own server: the "Dynamic" domain (dynamics lists).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dynamics seeded from "dynamics.posts" (id, uid, content, thumbs, voice, length, video,
 * video_thumb, likes, comments, addtime), newest first, {@link #PAGE_SIZE} a page ("p" from 1);
 * each answered with "islike" (1 when its id is in the caller's "dynamics.liked"), "datetime" (how
 * long ago its addtime was) and "userinfo": its author as the caller sees it (isattent, remarks).
 * Dynamic.getDynamicList: all dynamics; Dynamic.getAttentionDynamic: those of the users the caller
 * follows; both answer one object {slide: "dynamics.slides", list}. Dynamic.getHomeDynamic: the
 * dynamics of "touid", one info element each.
 */
class DynamicService implements StubServer.Handler {
    static final int PAGE_SIZE = 3;

    private final StubServer server;

    DynamicService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getdynamiclist":
                return withSlides(page(server.checkToken(call).getString("id"), null, false, call));
            case "getattentiondynamic":
                return withSlides(page(server.checkToken(call).getString("id"), null, true, call));
            case "gethomedynamic":
                return StubServer.reply(0, "", page(server.checkToken(call).getString("id"), call.param("touid"), false, call).toArray());
            default:
                return null;
        }
    }

    private JSONObject withSlides(List<Object> list) {
        JSONObject info = new JSONObject(true);
        info.put("slide", server.seed.getJSONObject("dynamics").getJSONArray("slides"));
        info.put("list", list);
        return StubServer.reply(0, "", info);
    }

    /**
     * The caller's page of the dynamics of author (any author when null; followed ones only when
     * followedOnly).
     */
    private List<Object> page(String uid, String author, boolean followedOnly, StubServer.Call call) {
        JSONObject dynamics = server.seed.getJSONObject("dynamics");
        JSONArray posts = dynamics.getJSONArray("posts");
        JSONArray liked = dynamics.getJSONObject("liked").getJSONArray(uid);
        List<Object> found = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject post = posts.getJSONObject(i);
            String poster = post.getString("uid");
            if ((author == null || author.equals(poster)) && (!followedOnly || server.follows.contains(uid + ">" + poster))) {
                JSONObject row = (JSONObject) post.clone();
                row.put("islike", liked != null && liked.contains(post.getString("id")) ? 1 : 0);
                row.put("datetime", ago(post.getDate("addtime")));
                row.put("userinfo", userinfo(uid, poster));
                found.add(row);
            }
        }
        return StubServer.page(found, call.param("p"), PAGE_SIZE);
    }

    /** "N分钟前", "N小时前" or "N天前": how long before now the time was. */
    private static String ago(Date time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time.getTime()) / 60000);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }

    private JSONObject userinfo(String uid, String poster) {
        JSONObject user = server.users.get(poster);
        JSONObject info = new JSONObject(true);
        info.put("id", poster);
        info.put("user_nickname", user.getString("user_nickname"));
        info.put("avatar", user.getString("avatar"));
        info.put("sex", user.getIntValue("sex"));
        info.put("isattent", server.isAttent(uid, poster));
        info.put("remarks", server.remarks.getOrDefault(uid + ">" + poster, ""));
        return info;
    }
}
