package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.common.utils.SpUtil;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server stand-in for one test and points the app at it through "app.server".
 */
public class ServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Exception {
        // Robolectric gives each test a new Application; singletons of the last one must go.
        dropSingletons();
        server = StubServer.start();
        System.setProperty("app.server", server.url());
        // A returning user: consent was given, so the SDKs start as on a later launch.
        user.UserManager.setAppIsFirstUse(false);
        com.calrazo.AppContext.instance.initSdk();
    }

    /**
     * Starts the app again as a new process would: its singletons and the listeners it gave the
     * SDK stand-ins go, what it stored stays, and the Application starts its SDKs.
     */
    public void newStart() throws Exception {
        dropSingletons();
        com.calrazo.AppContext.instance.initSdk();
    }

    private static void dropSingletons() throws Exception {
        reset(SpUtil.class, "sInstance");
        reset(user.UserManager.class, "sInstance");
        reset(im.ImManager.class, "instance");
        java.lang.reflect.Field listeners = com.tencent.qcloud.tuicore.TUICore.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(null)).clear();
        java.lang.reflect.Field msgListeners = com.tencent.imsdk.v2.V2TIMManager.class.getDeclaredField("msgListeners");
        msgListeners.setAccessible(true);
        ((java.util.List<?>) msgListeners.get(com.tencent.imsdk.v2.V2TIMManager.getInstance())).clear();
    }

    @Override
    protected void after() {
        System.clearProperty("app.server");
        server.stop();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The text of the last toast the app showed (its toasts carry the app's ToastStyle view).
     */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    public StubServer stub() {
        return server;
    }

    /**
     * Stores a seed user's login as a previous session would have left it.
     */
    public void login(String uid) {
        SpUtil.getInstance().setStringValue("uid", uid);
        SpUtil.getInstance().setStringValue("token", server.users.get(uid).getString("token"));
        SpUtil.getInstance().setStringValue("txImUserSign", stubserver.UserSig.of(uid));
    }

    /**
     * Runs the main looper until the condition holds (requests answer on OkHttp threads), at
     * most five seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
