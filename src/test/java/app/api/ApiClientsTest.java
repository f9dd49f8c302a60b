/*
 * Calls by reflection each public method of ServerApi and LiveApi whose last parameter is an
 * HttpCallback, filling the other parameters with fixed values, and checks that each call sends a
 * request and gets an answer. Methods that are never answered are gathered and reported together
 * at the end, so one run names all of them. A last check sends a gift and reads its parameters by
 * name.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;
import com.qualerel.common.http.HttpCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.live.request.LiveApi;
import stubserver.StubServer;
import testsupport.ServerRule;

/** Every request of the API clients reaches the server and its answer reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * "1002" for String, 1 for int and byte, false for boolean, an empty HttpParams; any other
     * type, boxed ones included, gets null.
     */
    private static Object dummy(Class<?> type) {
        if (type == String.class) return "1002";
        if (type == int.class) return 1;
        if (type == byte.class) return (byte) 1;
        if (type == boolean.class) return false;
        if (type == HttpParams.class) return new HttpParams();
        return null;
    }

    @Test
    public void everyCallIsSentAndAnswered() throws Exception {
        server.login("1001");
        List<String> unanswered = new ArrayList<>();
        for (Class<?> api : new Class<?>[]{ServerApi.class, LiveApi.class}) {
            for (Method m : api.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                // The last type must be HttpCallback itself; a parameter declared as a subclass is
                // not matched.
                if (!Modifier.isPublic(m.getModifiers()) || types.length == 0 || types[types.length - 1] != HttpCallback.class) {
                    continue;
                }
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length - 1; i++) {
                    args[i] = dummy(types[i]);
                }
                // An array, so the anonymous callback can change the count.
                int[] answers = {0};
                args[types.length - 1] = new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        answers[0]++;
                    }
                };
                int before = server.stub().requests().size();
                // Invoked with no target, so each selected method must be static; an instance
                // method throws NullPointerException here.
                m.invoke(null, args);
                // The parameter count tells overloads apart, as in LiveApi.sendGift5.
                String name = api.getSimpleName() + "." + m.getName() + m.getParameterCount();
                try {
                    // A wait that runs out surfaces as an AssertionError; it is recorded instead
                    // of failing the test, so the loop goes on.
                    ServerRule.idleUntil(() -> answers[0] > 0);
                } catch (AssertionError e) {
                    unanswered.add(name);
                }
                // Even an unanswered method must have added a request.
                assertTrue(name, server.stub().requests().size() > before);
            }
        }
        assertEquals(new ArrayList<String>(), unanswered);

        // A gift goes out with each value under its own name.
        LiveApi.sendGift("1002", "7", 3, "1003", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
        // Waits until the newest recorded request carries giftid 7, then reads its other fields.
        ServerRule.idleUntil(() -> "7".equals(server.stub().requests().get(server.stub().requests().size() - 1).param("giftid")));
        StubServer.Call gift = server.stub().requests().get(server.stub().requests().size() - 1);
        assertEquals("3", gift.param("nums"));
        assertEquals("1003", gift.param("liveuid"));
    }
}
