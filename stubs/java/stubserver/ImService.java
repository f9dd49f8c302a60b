/*
 * Stand-in for the app's own server: the "Im" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Im.SetRemarks: the signed-in user's remark name for "touid"; an empty one clears it, one
 * longer than 10 characters is refused.
 */
class ImService implements StubServer.Handler {

    private final StubServer server;

    ImService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        return "setremarks".equals(action) ? setRemarks(call) : null;
    }

    private JSONObject setRemarks(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String touid = call.param("touid");
        String remarks = call.param("remarks") == null ? "" : call.param("remarks").trim();
        if (!server.users.containsKey(touid)) {
            return StubServer.reply(1, "用户不存在");
        }
        if (remarks.length() > 10) {
            return StubServer.reply(1, "备注名最多10个字");
        }
        if (remarks.isEmpty()) {
            server.remarks.remove(uid + ">" + touid);
            return StubServer.reply(0, "已清除备注");
        }
        server.remarks.put(uid + ">" + touid, remarks);
        return StubServer.reply(0, "备注成功");
    }
}
