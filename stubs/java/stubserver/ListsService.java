/*
 * Stand-in for the app's own server: the lists of the message pages (invited users, who beckoned
 * me, video call records, interactions with my dynamics), the chat-status check before a call and
 * the avatars for the one-click login page.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * agent.getAgentList, Fans.GetBeckoningList, Live.VideoRecording (20 rows a page, "p"),
 * DynamicCommentPush.newsList (10 a page, "page", of one "type"), Live.Checkstatus (signed),
 * Agent.getAvatars (the avatars of the users who have one).
 * Rows come from the seed arrays "invitations", "beckonings", "video_records", "interactions";
 * a test may add rows to them ({@link StubServer#seed}).
 */
class ListsService implements StubServer.Handler {

    private final StubServer server;

    ListsService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getagentlist":
                return userRows(call, "invitations", "uid", "touid", "addtime", "p", 20);
            case "getbeckoninglist":
                return userRows(call, "beckonings", "touid", "uid", "createtime", "p", 20);
            case "videorecording":
                return userRows(call, "video_records", "uid", "touid", "addtime", "p", 20);
            case "newslist":
                return newsList(call);
            case "checkstatus":
                return checkStatus(call);
            case "getavatars":
                return avatars();
            default:
                return null;
        }
    }

    /**
     * The rows of the seed array whose ownerKey is the caller, newest first, one page: each the
     * other user's public record plus the row's fields (time, length).
     */
    private JSONObject userRows(StubServer.Call call, String array, String ownerKey, String otherKey, String timeKey, String pageKey, int pageSize) {
        String uid = server.checkToken(call).getString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rowsOf(array)) {
            JSONObject other = server.users.get(row.getString(otherKey));
            if (uid.equals(row.getString(ownerKey)) && other != null) {
                JSONObject info = StubServer.publicUser(other);
                for (String key : row.keySet()) {
                    if (!key.equals("uid") && !key.equals("touid")) {
                        info.put(key, row.get(key));
                    }
                }
                rows.add(info);
            }
        }
        rows.sort((a, b) -> String.valueOf(b.getString(timeKey)).compareTo(String.valueOf(a.getString(timeKey))));
        return StubServer.reply(0, "", StubServer.page(rows, call.param(pageKey), pageSize).toArray());
    }

    /**
     * One object: "like_count_text" (the likes on the caller's dynamics) and "list", the page of
     * interactions of the type asked for, each with who did it; no object when the page is empty.
     */
    private JSONObject newsList(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String type = call.param("type");
        int likes = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rowsOf("interactions")) {
            JSONObject from = server.users.get(row.getString("fromuid"));
            if (!uid.equals(row.getString("uid")) || from == null) {
                continue;
            }
            if (row.getIntValue("type") == 1) {
                likes++;
            }
            if (String.valueOf(row.getIntValue("type")).equals(type)) {
                JSONObject item = new JSONObject(true);
                item.put("uid", from.getString("id"));
                item.put("user_nickname", from.getString("user_nickname"));
                item.put("avatar", from.getString("avatar"));
                item.put("content", row.getString("content"));
                item.put("addtime", row.getString("addtime"));
                rows.add(item);
            }
        }
        rows.sort((a, b) -> b.getString("addtime").compareTo(a.getString("addtime")));
        List<JSONObject> page = StubServer.page(rows, call.param("page"), 10);
        if (page.isEmpty()) {
            return StubServer.reply(0, "");
        }
        JSONObject info = new JSONObject(true);
        info.put("like_count_text", "共收到" + likes + "个赞");
        info.put("list", page);
        return StubServer.reply(0, "", info);
    }

    /**
     * Whether the caller may call touid now: an unknown user or one in do-not-disturb mode refuses.
     */
    private JSONObject checkStatus(StubServer.Call call) {
        server.checkToken(call);
        StubServer.checkSign(call, "token", "touid", "uid");
        JSONObject other = server.users.get(call.param("touid"));
        if (other == null) {
            return StubServer.reply(1002, "用户不存在");
        }
        if (other.getIntValue("isdisturb") == 1) {
            return StubServer.reply(1003, "对方开启了勿扰模式，请稍后再试");
        }
        JSONObject info = new JSONObject(true);
        info.put("touid", other.getString("id"));
        return StubServer.reply(0, "", info);
    }

    private JSONObject avatars() {
        JSONArray avatars = new JSONArray();
        synchronized (server.users) {
            for (JSONObject user : server.users.values()) {
                String avatar = user.getString("avatar");
                if (avatar != null && !avatar.isEmpty()) {
                    avatars.add(avatar);
                }
            }
        }
        JSONObject info = new JSONObject();
        info.put("avatar", avatars);
        return StubServer.reply(0, "", info);
    }

    private List<JSONObject> rowsOf(String array) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray seeded = server.seed.getJSONArray(array);
        if (seeded != null) {
            for (Object o : seeded) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }
}
