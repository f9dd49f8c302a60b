/*
 * Drives the phone login screen end to end: the one-click path through LoginAuthHelper over the
 * OneLoginSdk singleton, and the SMS-code form, both against the stub server from ServerRule. Each
 * one-click test sets the number the SDK pre-login reports and then starts LoginPhoneActivitys
 * with isTx, which shows the auth page as a dialog. The test then presses the SDK login button,
 * confirms or cancels the privacy dialog, and checks the started activity, the stored session, the
 * IM login and the LoginEvent count. Because the SDK is a process-wide singleton, tearDown closes
 * its auth page and clears the phone and token failure that tests set.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.utils.SpUtil;
import com.qualerel.main.R;
import com.qualerel.main.activity.AdolescentOpenActivity;
import com.qualerel.main.activity.LoginPhoneActivitys;
import com.qualerel.main.activity.LoginSelectGenderActivity;
import com.qualerel.main.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import event.LoginEvent;
import onelogin.OneLoginSdk;
import testsupport.ServerRule;
import user.UserManager;

/** One-click login (LoginAuthHelper over the SDK stand-in) and the phone form, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * One instance shared by all tests, so any state a test sets on it must be undone in tearDown.
     */
    private final OneLoginSdk sdk = OneLoginSdk.getInstance();
    /**
     * Counts LoginEvents received while this test is registered on EventBus; a successful
     * one-click login should post exactly one.
     */
    private int loginEvents;
    private Activity host;

    @Subscribe
    public void onLogin(LoginEvent e) {
        loginEvents++;
    }

    @Before
    public void setUp() {
        // The IM SDK is initialised and then logged out so that getLoginUser only reflects a login
        // made during this test.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), "1400000001");
        V2TIMManager.getInstance().logout(null);
        // Registration is needed for onLogin to count events; tearDown unregisters, otherwise the
        // default bus would keep posting to instances from earlier tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Closing the page and clearing the phone and token failure keeps the singleton SDK from
        // carrying this test's outcome into the next one.
        sdk.closeOauthPage();
        sdk.setPhone(null, null);
        sdk.setTokenFailure(null);
    }

    /** Starts the phone login screen as LauncherActivity does for a user with no login. */
    private void startOneClick(String phone, String operator) {
        // Must come before the activity is built, because setup() runs the pre-login that reads
        // this number; a null phone makes the pre-login fail.
        sdk.setPhone(phone, operator);
        host = Robolectric.buildActivity(LoginPhoneActivitys.class,
                new Intent().putExtra("isTx", true)).setup().get();
    }

    private View page() {
        // The login button lives on the auth page, so its root view is the page used to look up
        // the page's other views; this is null once the page is released.
        return sdk.getLoginButton().getRootView();
    }

    /** Presses the SDK's login button with the agreement unticked and agrees in the second-privacy dialog. */
    private void loginAndAgree() {
        // With the agreement unticked, the press opens the second-privacy dialog instead of
        // requesting a token; tv_confirm accepts it and the login proceeds.
        sdk.getLoginButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The text of the last toast (the app's toast style puts it in android.R.id.message). */
    private Intent awaitStarted() {
        // Requests are answered on other threads, so the main looper is idled until a start is
        // queued. The start is only peeked in the loop and consumed on the next line.
        ServerRule.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void oneClickLoginOfKnownNumberOpensHome() {
        startOneClick("13800000001", "1");
        // The auth page is the first dialog shown in the test, which is why later checks use index
        // 0 to see that it was dismissed.
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals("手机认证服务由中国移动提供", ((TextView) page().findViewById(R.id.cmcc_ouath_state_text)).getText());
        RecyclerView cover = page().findViewById(R.id.cover_flow);
        // Waits for the avatar list fetched from the server to fill the cover flow with its two
        // entries.
        ServerRule.idleUntil(() -> cover.getAdapter().getItemCount() == 2);

        loginAndAgree();
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserManager.getInstance().getUid());
        assertEquals("token-1001", UserManager.getInstance().getToken());
        assertFalse(SpUtil.getInstance().getStringValue("txImUserSign").isEmpty());
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        assertEquals(1, loginEvents);
        // A null login button shows the SDK released the auth page after the successful login.
        assertNull(sdk.getLoginButton());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // The cover flow's scroll loop is gone with the page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // After five seconds of idling, no delayed task may remain queued; a live scroll loop
        // would keep reposting and leave a future task time.
        assertFalse(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    @Test
    public void oneClickLoginOfNewNumberOpensGenderChoiceWithRegToken() {
        startOneClick("13900000009", "2");
        loginAndAgree();
        Intent next = awaitStarted();
        assertEquals(LoginSelectGenderActivity.class.getName(), next.getComponent().getClassName());
        // An unknown number is registered by the stub as user 1004, and the reg token the activity
        // receives must be the one the stub issued.
        String regToken = server.stub().users.get("1004").getString("reg_token");
        assertEquals(regToken, next.getStringExtra("regToken"));
        // A registration in progress stores no uid, so no session exists until the gender step
        // completes.
        assertTrue(android.text.TextUtils.isEmpty(UserManager.getInstance().getUid()));
        assertNull(sdk.getLoginButton());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // The gender screen shows the regToken extra in R.id.text, proving it was handed through
        // the intent.
        TextView shown = Robolectric.buildActivity(LoginSelectGenderActivity.class, next).setup().get().findViewById(R.id.text);
        assertEquals(regToken, shown.getText());
    }

    @Test
    public void youngstersAccountOpensAdolescentScreen() {
        startOneClick("13800000003", "3");
        loginAndAgree();
        Intent next = awaitStarted();
        assertEquals(AdolescentOpenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("mode", 0));
    }

    @Test
    public void refusedTokenToastsServerMessageAndStays() {
        // The stub refuses the token for this number, and the app then toasts the server's message
        // instead of navigating.
        startOneClick("10086", "1");
        loginAndAgree();
        ServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("一键登录失败，请使用其他手机号登录", ServerRule.latestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The auth page stays open so the user can pick another way to log in.
        assertNotNull(sdk.getLoginButton());
        assertTrue(android.text.TextUtils.isEmpty(UserManager.getInstance().getUid()));
    }

    @Test
    public void cancelledSecondPrivacyHandsOutNoToken() {
        startOneClick("13800000001", "1");
        sdk.getLoginButton().performClick();
        // tv_cancel declines the privacy dialog; the test then checks that no token reached the
        // server's one-click login service.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.stub().requests().stream().noneMatch(c -> c.service.equals("Login.OnClickUserLogin")));
        assertNotNull(sdk.getLoginButton());
    }

    /** The fallback releases the auth page and leaves the host's form showing: no second form, no new one-click login. */
    private void assertFallsBackToForm() {
        // The request count is taken before idling, so any request that the fallback triggers
        // would raise it.
        int requests = server.stub().requests().size();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sdk.getLoginButton());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The host activity must still be running, since it is the form the user falls back to.
        assertFalse(host.isFinishing());
        assertEquals(requests, server.stub().requests().size());
    }

    @Test
    public void preLoginFailureFallsBackToForm() {
        startOneClick(null, null);
        assertFallsBackToForm();
    }

    @Test
    public void tokenFailureFallsBackToForm() {
        startOneClick("13800000001", "1");
        // The pre-login succeeds but the token request fails, so the fallback runs after the user
        // has agreed.
        sdk.setTokenFailure("carrier error");
        loginAndAgree();
        assertFallsBackToForm();
    }

    @Test
    public void otherPhoneLoginFallsBackToForm() {
        startOneClick("13800000001", "1");
        // login_phone is the page's own button for choosing another number, which also releases
        // the page.
        page().findViewById(R.id.login_phone).performClick();
        assertFallsBackToForm();
    }

    @Test
    public void backOnAuthPageReleasesIt() {
        startOneClick("13800000001", "1");
        // Pressing back on the auth dialog must release the SDK page as well as dismiss the
        // dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertNull(sdk.getLoginButton());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void cachedAvatarsStayWhileServerListOnlyRefreshesCache() {
        // One cached avatar is stored before start; the server's list of two replaces the cache,
        // but the cover flow keeps showing the single cached entry.
        UserManager.getInstance().setLoginAvatarList(Collections.singletonList("cached.png"));
        startOneClick("13800000001", "1");
        ServerRule.idleUntil(() -> UserManager.getInstance().getLoginAvatarList().size() == 2);
        RecyclerView cover = page().findViewById(R.id.cover_flow);
        assertEquals(1, cover.getAdapter().getItemCount());
    }

    @Test
    public void phoneLoginWithCode() {
        host = Robolectric.buildActivity(LoginPhoneActivitys.class).setup().get();
        EditText phone = host.findViewById(R.id.edit_phone);
        EditText code = host.findViewById(R.id.edit_code);
        host.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", ServerRule.latestToast());
        // An empty phone number is rejected locally with a toast, before any request reaches the
        // server.
        assertTrue(server.stub().requests().isEmpty());

        phone.setText("13800000002");
        host.findViewById(R.id.btn_get_code).performClick();
        ServerRule.idleUntil(() -> "验证码已发送".equals(ServerRule.latestToast()));
        // The stub records the code it sent for each number, so the test can type it back.
        String sent = server.stub().smsCodes.get("13800000002");
        // Chooses a code that surely differs from the real one: if the sent code is "000000" the
        // test types "111111", otherwise "000000".
        code.setText("000000".equals(sent) ? "111111" : "000000");
        host.findViewById(R.id.btn_login).performClick();
        ServerRule.idleUntil(() -> "验证码错误".equals(ServerRule.latestToast()));
        // A wrong code must leave no uid stored.
        assertTrue(android.text.TextUtils.isEmpty(UserManager.getInstance().getUid()));

        code.setText(sent);
        host.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The form login signs in seed user 1002 and also logs that user into IM.
        assertEquals("1002", UserManager.getInstance().getUid());
        assertEquals("1002", V2TIMManager.getInstance().getLoginUser());
    }
}
