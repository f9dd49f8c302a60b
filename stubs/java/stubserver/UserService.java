/*
 * Stand-in for the app's own server: the "User" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * User.getBaseInfo: the signed-in user's own record (without its token) and the personal-center
 * items ("list"). Fields the record lacks (e.g. isdisturb) read as 0 on the app side.
 * User.getUserHome: another user's profile as the asking user sees it (follow, blacklist, remarks).
 * User.setAttent / User.setBlack: toggle following / blacklisting the user "touid".
 * User.SetVideoSwitch / SetVoiceSwitch / SetDisturbSwitch store the 0/1 flag in the user's record;
 * User.ObtainFeeConfig answers the user's prices with the seed's "fee_options".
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
            case "getuserhome":
                return getUserHome(call);
            case "setattent":
                return setAttent(call);
            case "setblack":
                return setBlack(call);
            case "setvideoswitch":
                return setSwitch(call, "isvideo");
            case "setvoiceswitch":
                return setSwitch(call, "isvoice");
            case "setdisturbswitch":
                return setSwitch(call, "isdisturb");
            case "obtainfeeconfig":
                return obtainFeeConfig(call);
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
        info.remove("reg_token");
        info.put("list", server.seed.getJSONArray("user_items"));
        return StubServer.reply(0, "", info);
    }

    /**
     * The profile of "liveuid" without its token and login data; isattent is 1 when "uid" follows
     * it, 2 when both follow each other.
     */
    private JSONObject getUserHome(StubServer.Call call) {
        String uid = call.param("uid");
        JSONObject user = server.users.get(call.param("liveuid"));
        if (user == null) {
            return StubServer.reply(1, "用户不存在");
        }
        JSONObject info = StubServer.publicUser(user);
        info.put("isattent", server.isAttent(uid, user.getString("id")));
        info.put("isblack", server.blacks.contains(uid + ">" + user.getString("id")) ? 1 : 0);
        info.put("remarks", server.remarks.getOrDefault(uid + ">" + user.getString("id"), ""));
        return StubServer.reply(0, "", info);
    }

    private JSONObject setAttent(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String touid = call.param("touid");
        if (!server.users.containsKey(touid) || touid.equals(uid)) {
            return StubServer.reply(1, "不能关注该用户");
        }
        boolean follow = server.follows.add(uid + ">" + touid);
        if (!follow) {
            server.follows.remove(uid + ">" + touid);
        }
        JSONObject info = new JSONObject();
        info.put("isattent", server.isAttent(uid, touid));
        return StubServer.reply(0, follow ? "关注成功" : "已取消关注", info);
    }

    private JSONObject setBlack(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String touid = call.param("touid");
        if (!server.users.containsKey(touid) || touid.equals(uid)) {
            return StubServer.reply(1, "不能拉黑该用户");
        }
        boolean black = server.blacks.add(uid + ">" + touid);
        if (!black) {
            server.blacks.remove(uid + ">" + touid);
        }
        JSONObject info = new JSONObject();
        info.put("isblack", black ? 1 : 0);
        return StubServer.reply(0, black ? "拉黑成功" : "已取消拉黑", info);
    }
    private JSONObject setSwitch(StubServer.Call call, String key) {
        JSONObject user = server.checkToken(call);
        String value = call.param(key);
        if (!"0".equals(value) && !"1".equals(value)) {
            return StubServer.reply(1002, "参数错误");
        }
        user.put(key, Integer.parseInt(value));
        return StubServer.reply(0, "设置成功");
    }

    /** info[0] {"video"|"voice"|"text": {"value": the user's price, "list": the prices to pick}}. */
    private JSONObject obtainFeeConfig(StubServer.Call call) {
        JSONObject user = server.checkToken(call);
        JSONObject options = server.seed.getJSONObject("fee_options");
        JSONObject info = new JSONObject(true);
        for (String kind : new String[]{"video", "voice", "text"}) {
            JSONObject fee = new JSONObject(true);
            fee.put("value", user.getString(kind + "_value"));
            fee.put("list", options.getJSONArray(kind));
            info.put(kind, fee);
        }
        return StubServer.reply(0, "", info);
    }
}
