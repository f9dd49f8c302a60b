/*
 * Stand-in for the app's own server: the "Login" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import onelogin.OneLoginSdk;

import java.util.UUID;

/**
 * Login.getCode (signed over mobile) sends a code, kept in {@link StubServer#smsCodes};
 * Login.OnCodeLogin logs in with it; Login.OnClickUserLogin logs in with a one-click token that
 * the one-click login stand-in handed out. A number maps to the user with that "mobile"; an
 * unknown one registers a user without a gender, and a user without a gender answers isNewreg 1
 * with its reg token.
 */
class LoginService implements StubServer.Handler {

    private final StubServer server;

    LoginService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getcode":
                return getCode(call);
            case "oncodelogin":
                return onCodeLogin(call);
            case "onclickuserlogin":
                return onClickUserLogin(call);
            default:
                return null;
        }
    }

    private JSONObject getCode(StubServer.Call call) {
        StubServer.checkSign(call, "mobile");
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StubServer.reply(1002, "请输入正确的手机号");
        }
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        server.smsCodes.put(mobile, code);
        return StubServer.reply(0, "验证码已发送");
    }

    private JSONObject onCodeLogin(StubServer.Call call) {
        String mobile = call.param("user_login");
        String code = server.smsCodes.get(mobile);
        if (code == null || !code.equals(call.param("code"))) {
            return StubServer.reply(1003, "验证码错误");
        }
        server.smsCodes.remove(mobile);
        return login(mobile);
    }

    private JSONObject onClickUserLogin(StubServer.Call call) {
        // The one-click login stand-in hands out TOKEN_PREFIX + the device's number.
        String token = String.valueOf(call.param("token"));
        String mobile = token.startsWith(OneLoginSdk.TOKEN_PREFIX) ? token.substring(OneLoginSdk.TOKEN_PREFIX.length()) : "";
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.reply(1004, "一键登录失败，请使用其他手机号登录");
        }
        return login(mobile);
    }

    /** {reg: {isNewreg, token}, userinfo: {id, token, usersig, isreg}} for the user of the number. */
    private JSONObject login(String mobile) {
        JSONObject user = null;
        synchronized (server.users) {
            for (JSONObject u : server.users.values()) {
                if (mobile.equals(u.getString("mobile"))) {
                    user = u;
                }
            }
            if (user == null) {
                int max = 1000;
                for (String id : server.users.keySet()) {
                    max = Math.max(max, Integer.parseInt(id));
                }
                String id = String.valueOf(max + 1);
                user = new JSONObject();
                user.put("id", id);
                user.put("token", "token-" + UUID.randomUUID());
                user.put("reg_token", "reg-" + UUID.randomUUID());
                user.put("mobile", mobile);
                user.put("user_nickname", "用户" + mobile.substring(7));
                user.put("avatar", "");
                user.put("sex", 0);
                user.put("youngsters", 0);
                server.users.put(id, user);
            }
        }
        JSONObject reg = new JSONObject();
        JSONObject info = new JSONObject();
        info.put("reg", reg);
        if (user.getIntValue("sex") == 0) {
            reg.put("isNewreg", 1);
            reg.put("token", user.getString("reg_token"));
            return StubServer.reply(0, "", info);
        }
        reg.put("isNewreg", 0);
        JSONObject userinfo = new JSONObject();
        userinfo.put("id", user.getString("id"));
        userinfo.put("token", user.getString("token"));
        userinfo.put("usersig", UserSig.of(user.getString("id")));
        userinfo.put("isreg", 0);
        info.put("userinfo", userinfo);
        return StubServer.reply(0, "", info);
    }
}
