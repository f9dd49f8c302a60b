/*
 * Stand-in for the app's own server: the app config and the home screen's lists, banners and
 * filter (Home.*), match status (Match.*), beckoning (Im.GoBeckoning) and the task center (Task.*).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Home.getConfig: the app config, no login needed. Home.getNearby / Home.getNew: the other users,
 * "page_size" a page ("p" from 1). Nearby applies the filter params (each a comma-joined list of
 * the options of seed "home.filters": "area" city names matched against the user's city, "age"
 * ranges "18-25") and, with juli=1, keeps the users of the caller's "city". New lists the
 * latest users first. Each row is the user's public record with is_beckoning (1 once the caller
 * beckoned them, seed "beckonings"). Home.getSlide: seed "home.banners". home.getFilterCriteria:
 * seed "home.filters". Match.getMatchStatus: the user's video_matching / voice_matching (a test
 * may set them). Im.GoBeckoning: records the caller beckoning "touid". Task.getTask: seed
 * "home.tasks" groups, each task's status 1 when its path is in the caller's "home.tasks_done".
 */
class MainHomeService implements StubServer.Handler {

    private static final String[] PUBLIC_KEYS = {"id", "user_nickname", "avatar", "sex", "age", "city", "birthday",
            "position", "height", "signature", "isvip", "isauth", "online"};

    private final StubServer server;

    MainHomeService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getconfig":
                return StubServer.reply(0, "", server.config);
            case "getnearby":
                return users(call, true);
            case "getnew":
                return users(call, false);
            case "getslide":
                server.checkToken(call);
                return StubServer.reply(0, "", home().getJSONArray("banners").toArray());
            case "getfiltercriteria":
                server.checkToken(call);
                return StubServer.reply(0, "", home().getJSONArray("filters").toArray());
            case "getmatchstatus":
                return matchStatus(call);
            case "gobeckoning":
                return beckon(call);
            case "gettask":
                return tasks(call);
            default:
                return null;
        }
    }

    private JSONObject home() {
        return server.seed.getJSONObject("home");
    }

    private JSONArray beckonings() {
        JSONArray rows = server.seed.getJSONArray("beckonings");
        if (rows == null) {
            rows = new JSONArray();
            server.seed.put("beckonings", rows);
        }
        return rows;
    }

    private boolean beckoned(String uid, String touid) {
        for (Object o : beckonings()) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && touid.equals(row.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject users(StubServer.Call call, boolean nearby) {
        String uid = server.checkToken(call).getString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : server.users.values()) {
            if (!user.getString("id").equals(uid) && (!nearby || matches(user, call))) {
                rows.add(user);
            }
        }
        if (!nearby) {
            Collections.reverse(rows);
        }
        List<Object> info = new ArrayList<>();
        for (JSONObject user : StubServer.page(rows, call.param("p"), home().getIntValue("page_size"))) {
            JSONObject row = new JSONObject(true);
            for (String key : PUBLIC_KEYS) {
                // A field the record lacks goes as "", so the app finds every key it reads.
                row.put(key, user.containsKey(key) ? user.get(key) : "");
            }
            row.put("is_beckoning", beckoned(uid, row.getString("id")) ? 1 : 0);
            info.add(row);
        }
        return StubServer.reply(0, "", info.toArray());
    }

    /**
     * The user passes every filter param sent and, with juli=1, lives in the request's city.
     */
    private boolean matches(JSONObject user, StubServer.Call call) {
        if ("1".equals(call.param("juli")) && !isEmpty(call.param("city")) && !call.param("city").equals(user.getString("city"))) {
            return false;
        }
        for (Object o : home().getJSONArray("filters")) {
            String key = ((JSONObject) o).getString("key");
            String value = call.param(key);
            if (isEmpty(value)) {
                continue;
            }
            boolean any = false;
            for (String option : value.split(",")) {
                any |= "age".equals(key) ? inRange(user.getIntValue("age"), option) : option.equals(user.getString("city"));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean inRange(int age, String range) {
        String[] bounds = range.split("-");
        return bounds.length == 2 && age >= StubServer.parseInt(bounds[0], 0) && age <= StubServer.parseInt(bounds[1], 0);
    }

    private JSONObject matchStatus(StubServer.Call call) {
        JSONObject user = server.checkToken(call);
        JSONObject info = new JSONObject(true);
        info.put("video", String.valueOf(user.getIntValue("video_matching")));
        info.put("voice", String.valueOf(user.getIntValue("voice_matching")));
        return StubServer.reply(0, "", info);
    }

    private JSONObject beckon(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String touid = call.param("touid");
        if (touid == null || !server.users.containsKey(touid) || touid.equals(uid)) {
            return StubServer.reply(1, "用户不存在");
        }
        if (!beckoned(uid, touid)) {
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("touid", touid);
            row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            beckonings().add(row);
        }
        return StubServer.reply(0, "心动成功");
    }

    private JSONObject tasks(StubServer.Call call) {
        JSONObject user = server.checkToken(call);
        JSONArray done = home().getJSONObject("tasks_done").getJSONArray(user.getString("id"));
        List<Object> info = new ArrayList<>();
        for (Object o : home().getJSONArray("tasks")) {
            JSONObject group = (JSONObject) ((JSONObject) o).clone();
            group.put("isauth", user.getIntValue("isauth"));
            JSONArray list = new JSONArray();
            for (Object t : group.getJSONArray("list")) {
                JSONObject task = (JSONObject) ((JSONObject) t).clone();
                task.put("status", done != null && done.contains(task.getString("path")) ? 1 : 0);
                list.add(task);
            }
            group.put("list", list);
            info.add(group);
        }
        return StubServer.reply(0, "", info.toArray());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
