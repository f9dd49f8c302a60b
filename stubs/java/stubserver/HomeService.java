/*
 * Stand-in for the app's own server: the "Home" domain.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Home.getConfig: the app config, no login needed.
 */
class HomeService implements StubServer.Handler {

    private final StubServer server;

    HomeService(StubServer server) {
        this.server = server;
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "getconfig":
                return StubServer.reply(0, "", server.config);
            case "getnearby":
            case "getnew":
            case "getslide":
            case "getfiltercriteria":
                return new MainHomeService(server).handle(action, call);
            default:
                return null;
        }
    }
}
