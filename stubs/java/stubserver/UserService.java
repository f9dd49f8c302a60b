/*
 * Stand-in for the app's own server: the "User" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * User.getBaseInfo: the signed-in user's own record (without its token) and the personal-center
 * items ("list"). Fields the record lacks (e.g. isdisturb) read as 0 on the app side.
 */
class UserService implements StubServer.Handler {

    private final StubServer server;

    UserService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getbaseinfo":
                return getBaseInfo(call);
            default:
                return null;
        }
    }

    private JSONObject getBaseInfo(StubServer.Call call) {
        JSONObject info = (JSONObject) server.checkToken(call).clone();
        info.remove("token");
        info.put("list", server.seed.getJSONArray("user_items"));
        return StubServer.reply(0, "", info);
    }
}
