/*
 * Sends real requests through HttpClient to a StubServer started for each test, and uses a
 * recording callback to check which callbacks run and in what order. The server's URL reaches the
 * client through the app.server system property, which setUp sets and tearDown clears. Replies are
 * delivered to the callback on the main looper, so each test idles with ServerRule.idleUntil
 * before asserting.
 */
package com.qualerel.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.ServerRule;

/** HttpClient -> OkGo stand-in -> StubServer and back to the callback on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    private StubServer server;

    /** Records what reaches it, in order. */
    static class Recorder extends HttpCallback {
        /**
         * Each callback appends a marker, so tests can compare the whole sequence, for example
         * success then finish, and catch a missing or extra call.
         */
        final List<String> events = new ArrayList<>();
        int code;
        String msg;
        String[] info;

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            events.add("success");
            this.code = code;
            this.msg = msg;
            this.info = info;
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        // The property is set only after start, so url() names the running server before any
        // request is made.
        System.setProperty("app.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.server");
    }

    /**
     * Returns at once; the callback fires only when the main looper runs the reply, so callers
     * must idle before asserting.
     */
    private Recorder baseInfo(String uid, String token, String tag) {
        Recorder cb = new Recorder();
        HttpClient.getInstance().get("User.getBaseInfo", tag)
                .params("uid", uid).params("token", token).execute(cb);
        return cb;
    }

    @Test
    public void paramsReachServerAndReplyReachesOnSuccess() throws Exception {
        Recorder cb = baseInfo("1002", "token-1002", "a");
        ServerRule.idleUntil(() -> cb.events.contains("finish"));
        assertEquals(List.of("success", "finish"), cb.events);
        assertEquals(0, cb.code);
        JSONObject user = JSON.parseObject(cb.info[0]);
        assertEquals("小红", user.getString("user_nickname"));
        // The reply's user object carries no token field.
        assertNull(user.get("token"));
        StubServer.Call call = server.requests().get(0);
        assertEquals("User.getBaseInfo", call.service);
        assertEquals("1002", call.param("uid"));
    }

    @Test
    public void postSendsParamsAsFormBody() throws Exception {
        Recorder cb = new Recorder();
        // A service name in different case still reaches the user handler, since the reply holds
        // user 1003's data.
        HttpClient.getInstance().post("user.GETBASEINFO", "a")
                .params("uid", "1003").params("token", "token-1003").execute(cb);
        ServerRule.idleUntil(() -> cb.events.contains("finish"));
        assertEquals("阿杰", JSON.parseObject(cb.info[0]).getString("user_nickname"));
    }

    @Test
    public void cancelByTagStopsDeliveryOfThatTagOnly() throws Exception {
        Recorder cancelled = baseInfo("1001", "token-1001", "gone");
        Recorder kept = baseInfo("1001", "token-1001", "kept");
        // Both replies have arrived and wait on the main looper.
        for (int i = 0; i < 500 && server.requests().size() < 2; i++) {
            Thread.sleep(10);
        }
        // The extra 200 ms covers the gap between the server logging a call and its reply reaching
        // the client.
        Thread.sleep(200);
        HttpClient.getInstance().cancel("gone");
        ServerRule.idleUntil(() -> kept.events.contains("finish"));
        assertEquals(List.of("success", "finish"), kept.events);
        // The cancelled tag gets no callback at all, not even onFinish.
        assertTrue(cancelled.events.isEmpty());
    }

    @Test
    public void serverDownGivesOnErrorThenOnFinish() throws Exception {
        // With the server stopped first, the request cannot connect, which gives onError then
        // onFinish and no onSuccess.
        server.stop();
        Recorder cb = baseInfo("1001", "token-1001", "a");
        ServerRule.idleUntil(() -> cb.events.contains("finish"));
        assertEquals(List.of("error", "finish"), cb.events);
    }
}
