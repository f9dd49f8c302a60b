/*
 * Stand-in for the app's own server: the "User" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * User.getBaseInfo: the signed-in user's own record (without its token) and the personal-center
 * items ("list"). Fields the record lacks (e.g. isdisturb) read as 0 on the app side.
 * User.SetVideoSwitch / SetVoiceSwitch / SetDisturbSwitch store the 0/1 flag in that record;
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

    private JSONObject getBaseInfo(StubServer.Call call) {
        JSONObject info = (JSONObject) server.checkToken(call).clone();
        info.remove("token");
        info.put("list", server.seed.getJSONArray("user_items"));
        return StubServer.reply(0, "", info);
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
