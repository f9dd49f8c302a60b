/*
 * Stand-in for the app's own server: the "Agent" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Agent.getAvatars: the avatars of the users who have one, for the one-click login page.
 */
class AgentService implements StubServer.Handler {

    private final StubServer server;

    AgentService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        if (!"getavatars".equals(action)) {
            return null;
        }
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
}
