/*
 * Stand-in for the app's own server: the "Video" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Video.getVideo / Video.getVoices: what a video / voice chat of the signed-in user turns into.
 * A VIP gets a call (type CALL, call_type 1 video, 2 voice); anyone else the VIP offer (type VIP).
 * Nothing here makes a user VIP.
 */
class VideoService implements StubServer.Handler {

    private final StubServer server;

    VideoService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getvideo":
                return order(call, 1, "视频");
            case "getvoices":
                return order(call, 2, "语音");
            default:
                return null;
        }
    }

    private JSONObject order(StubServer.Call call, int callType, String kind) {
        JSONObject user = server.checkToken(call);
        JSONObject order = new JSONObject();
        JSONObject info = new JSONObject();
        if (user.getIntValue("isvip") == 1) {
            order.put("call_type", callType);
            order.put("msg", kind + "通话");
            info.put("type", "CALL");
        } else {
            order.put("msg", "开通VIP即可" + kind + "聊天");
            info.put("type", "VIP");
        }
        info.put("order", order);
        return StubServer.reply(0, "", info);
    }
}
