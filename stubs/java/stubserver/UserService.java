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
            case "setlocation":
                return setLocation(call);
            default:
                return null;
        }
    }

    /**
     * Stores the caller's position ("lng", "lat").
     */
    private JSONObject setLocation(StubServer.Call call) {
        JSONObject user = server.checkToken(call);
        user.put("lng", call.param("lng"));
        user.put("lat", call.param("lat"));
        return StubServer.reply(0, "");
    }

    private JSONObject getBaseInfo(StubServer.Call call) {
        JSONObject info = (JSONObject) server.checkToken(call).clone();
        info.remove("token");
        info.put("list", server.seed.getJSONArray("user_items"));
        return StubServer.reply(0, "", info);
    }
}
