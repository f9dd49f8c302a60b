/*
 * Stand-in for the app's own server: the "GreetingTemplate" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's greeting templates, seeded from "greetings": Greetinglist answers info[0]
 * {"text": [the text greetings], "text_add": 1 while fewer than MAX_TEXT}; CreateGreeting adds
 * one (type 1 text, 2 voice, 4 image); DeleteGreeting removes one of the user's own by
 * "greetingid".
 */
class GreetingService implements StubServer.Handler {

    /** How many text greetings a user may keep. */
    static final int MAX_TEXT = 5;

    private final StubServer server;
    private final List<JSONObject> greetings = new ArrayList<>();
    private int lastId;

    GreetingService(StubServer server) {
        this.server = server;
        for (Object o : server.seed.getJSONArray("greetings")) {
            JSONObject greeting = (JSONObject) ((JSONObject) o).clone();
            greetings.add(greeting);
            lastId = Math.max(lastId, greeting.getIntValue("id"));
        }
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "greetinglist":
                return list(call);
            case "creategreeting":
                return create(call);
            case "deletegreeting":
                return delete(call);
            default:
                return null;
        }
    }

    private List<JSONObject> textOf(String uid) {
        List<JSONObject> text = new ArrayList<>();
        for (JSONObject greeting : greetings) {
            if (uid.equals(greeting.getString("uid")) && greeting.getIntValue("type") == 1) {
                text.add(greeting);
            }
        }
        return text;
    }

    private JSONObject list(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        List<JSONObject> text = textOf(uid);
        JSONObject info = new JSONObject(true);
        info.put("text", new JSONArray(new ArrayList<>(text)));
        info.put("text_add", text.size() < MAX_TEXT ? 1 : 0);
        return StubServer.reply(0, "", info);
    }

    private JSONObject create(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String type = call.param("type");
        if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type)) {
            return StubServer.reply(1002, "参数错误");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return StubServer.reply(1002, "请输入招呼内容");
        }
        if ("1".equals(type) && textOf(uid).size() >= MAX_TEXT) {
            return StubServer.reply(1003, "文字招呼最多" + MAX_TEXT + "条");
        }
        JSONObject greeting = new JSONObject(true);
        greeting.put("id", String.valueOf(++lastId));
        greeting.put("uid", uid);
        greeting.put("type", Integer.parseInt(type));
        greeting.put("content", content.trim());
        greeting.put("remarks", call.param("remarks"));
        greeting.put("leng", call.param("leng"));
        greetings.add(greeting);
        return StubServer.reply(0, "添加成功");
    }

    private JSONObject delete(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String id = call.param("greetingid");
        boolean removed = greetings.removeIf(g -> g.getString("id").equals(id) && uid.equals(g.getString("uid")));
        return removed ? StubServer.reply(0, "删除成功") : StubServer.reply(1004, "招呼不存在");
    }
}
