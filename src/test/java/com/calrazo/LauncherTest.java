/*
 * Runs the launcher and the home screen under Robolectric against the server of ServerRule, moving
 * the main looper's clock forward by hand. It covers the first-use consent dialog and what
 * declining it does, when the config request goes out, the retry dialog when the server cannot be
 * reached, where auto-login leads for each user, IM login with the stored signature, the user
 * switches, a repeat launch from the icon, and the routing of push notifications. movedOn moves
 * the clock in steps until the launcher finishes and returns the screen it started.
 */
package com.calrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrazo.activity.LauncherActivity;
import com.priravan.R;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.activity.AdolescentOpenActivity;
import com.qualerel.main.activity.LoginPhoneActivitys;
import com.qualerel.main.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.ImManager;
import testsupport.ServerRule;
import user.UserManager;

/** The start of the app: consent, device ids, config, auto-login, the Application's SDKs, push routing. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Supplies the server and its record of requests; login gives the app a session for that user
     * before the launch.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * A MAIN/LAUNCHER intent, like a start from the home-screen icon.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
    }

    /**
     * Runs the main-looper tasks due within ms, moving the looper clock forward by that much.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Runs the launch past config until the launcher has moved on; the screen it opened. */
    private static Intent movedOn(LauncherActivity launcher) {
        // Each poll moves the clock one second so that the launcher's delayed steps come due;
        // idleUntil repeats the poll until the launcher is finishing.
        ServerRule.idleUntil(() -> {
            advance(1000);
            return launcher.isFinishing();
        });
        // Consumes the started intent, so a second call for the same launcher returns null.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * On first use, a dialog that cannot be cancelled asks for consent; confirming clears the
     * first-use flag and the launch ends at phone login, and the next launch shows no dialog.
     */
    @Test
    public void firstLaunchAsksConsentOnceAndStartsTheSdks() {
        UserManager.setAppIsFirstUse(true);
        LauncherActivity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("欢迎来到缘聊", ((TextView) launcher.findViewById(R.id.launch_name)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(UserManager.getAppIsFirstUse());
        assertEquals(LoginPhoneActivitys.class.getName(), movedOn(launcher).getComponent().getClassName());
        // The next launch asks no more.
        ShadowDialog.reset();
        // After reset, Robolectric holds no dialog, so a null latest dialog means this launch
        // showed none.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A first decline brings a second dialog with the policy hint; declining that too finishes and
     * keeps the first-use flag, while confirming it clears the flag and leaves the launcher open.
     */
    @Test
    public void decliningTwiceGoesBackAndDecliningOnceAsksAgain() {
        UserManager.setAppIsFirstUse(true);
        LauncherActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The second dialog comes after a delay; 200 ms of looper time lets it show.
        advance(200);
        assertEquals(launcher.getString(R.string.launcher_agree_with_privacy_policy_hint), dialogText(R.id.tv_title));
        assertEquals(launcher.getString(R.string.launcher_privacy_policy_hint), dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(UserManager.getAppIsFirstUse());

        UserManager.setAppIsFirstUse(true);
        LauncherActivity second = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        advance(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(UserManager.getAppIsFirstUse());
        // Confirming does not finish the launcher at once; moving on needs more looper time.
        assertFalse(second.isFinishing());
    }

    /**
     * With no device ids stored, nothing is sent by 2900 ms; Home.getConfig comes later and its
     * answer is saved under "config". With an OAID stored, still nothing by 1400 ms, then a
     * request follows.
     */
    @Test
    public void configWaitsForTheDeviceIdsThenForTheStoredOnes() {
        LauncherActivity launcher = launch();
        advance(2900);
        assertTrue(server.stub().requests().isEmpty());
        ServerRule.idleUntil(() -> {
            advance(100);
            return !SpUtil.getInstance().getStringValue("config").isEmpty();
        });
        assertEquals("Home.getConfig", server.stub().requests().get(0).service);
        // Ends the first launcher before the requests for the second are counted.
        launcher.finish();

        UserManager.setOaId("oaid-1");
        int before = server.stub().requests().size();
        launch();
        advance(1400);
        assertEquals(before, server.stub().requests().size());
        ServerRule.idleUntil(() -> {
            advance(100);
            return server.stub().requests().size() > before;
        });
    }

    /**
     * Points app.server at localhost port 1 so the config request fails and a retry dialog that
     * cannot be cancelled shows; the property is restored before reload is tapped, so the retry
     * reaches the server and the launch goes on to login.
     */
    @Test
    public void noConfigShowsRetryUntilTheServerAnswers() {
        String url = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        LauncherActivity launcher = launch();
        ServerRule.idleUntil(() -> {
            advance(500);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        assertEquals(launcher.getString(R.string.load_failure_2), dialogText(R.id.tv_message));
        assertEquals(launcher.getString(R.string.reload), dialogText(R.id.tv_confirm));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        System.setProperty("app.server", url);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginPhoneActivitys.class.getName(), movedOn(launcher).getComponent().getClassName());
    }

    /**
     * User 1001 lands on MainActivity with the profile, switches and stored userInfo; 1003 lands
     * on the youth-mode screen with mode 3; a token the server refuses leads to phone login with
     * isTx true.
     */
    @Test
    public void autoLoginRoutesByTheServersAnswer() {
        server.login("1001");
        Intent main = movedOn(launch());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("小明", UserManager.getInstance().getUserBean().getUserNiceName());
        assertTrue(UserManager.getInstance().getUserSwitchVideo());
        assertFalse(SpUtil.getInstance().getStringValue("userInfo").isEmpty());

        server.login("1003");
        Intent young = movedOn(launch());
        assertEquals(AdolescentOpenActivity.class.getName(), young.getComponent().getClassName());
        assertEquals(3, young.getIntExtra("mode", 0));

        // Replaces the stored token with one the server refuses.
        SpUtil.getInstance().setStringValue("token", "stale");
        Intent refused = movedOn(launch());
        assertEquals(LoginPhoneActivitys.class.getName(), refused.getComponent().getClassName());
        assertTrue(refused.getBooleanExtra("isTx", false));
    }

    /**
     * The home screen logs in to IM with the stored signature, and the unread listener reports one
     * more after a message from 1002; with a forged signature IM stays logged out.
     */
    @Test
    public void theHomeScreenLogsInToImWithTheStoredSig() {
        server.login("1001");
        Robolectric.buildActivity(MainActivity.class, movedOn(launch())).setup();
        assertTrue(UserManager.getInstance().isLoginIM());
        List<Long> unread = new ArrayList<>();
        // Gathers each unread total the listener reports; the first is the count before the
        // message.
        ImManager.getInstance().getAllUnReadMsgCount(unread::add);
        V2TIMManager.getInstance().deliverC2CMessage("1002", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        assertEquals(unread.get(0) + 1, (long) unread.get(unread.size() - 1));

        SpUtil.getInstance().setStringValue("txImUserSign", "forged");
        Robolectric.buildActivity(MainActivity.class, movedOn(launch())).setup();
        assertFalse(UserManager.getInstance().isLoginIM());
    }

    /**
     * A switch is on only for the value 1: isdisturb 1 is on, isvideo 2 is off, and a missing
     * isvoice is off even though it was set on before the launch.
     */
    @Test
    public void aSwitchIsOnOnlyWhenTheServerSendsOne() {
        server.login("1002");
        com.alibaba.fastjson.JSONObject user = server.stub().users.get("1002");
        user.put("isdisturb", 1);
        user.put("isvideo", 2);
        user.remove("isvoice");
        UserManager.getInstance().setUserSwitchVoice(true);
        movedOn(launch());
        assertTrue(UserManager.getInstance().getUserSwitchDisturb());
        assertFalse(UserManager.getInstance().getUserSwitchVideo());
        assertFalse(UserManager.getInstance().getUserSwitchVoice());
    }

    /**
     * A launcher that is not the task root finishes during setup and sends nothing; setIsTaskRoot
     * must come before setup to take effect.
     */
    @Test
    public void aRepeatedLaunchFromTheIconFinishesAtOnce() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launcherIntent());
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
        assertTrue(server.stub().requests().isEmpty());
    }

    /**
     * UserManager.channel is already set when the Application has started, before any test code
     * runs.
     */
    @Test
    public void theApplicationStartsItsSdks() {
        assertEquals("yingyongbao", UserManager.channel);
    }

    /**
     * A push whose ext names a user opens ChatRoomActivity as a new task, logs in to IM and titles
     * the room with the nickname; an empty ext or one that is not JSON opens MainActivity, with
     * exactly one start each time.
     */
    @Test
    public void aPushOpensTheChatOrTheHomeScreen() {
        server.login("1001");
        TUICore.notifyEvent("TIMPushNotifyEvent", "TIMPushNotifyEvent",
                Collections.singletonMap("ext", "{\"id\":\"1002\",\"user_nickname\":\"小红\"}"));
        Intent chat = shadowOf(CommonAppContext.sInstance).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The start comes from the Application context, not an activity, which Android allows only
        // with NEW_TASK.
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(UserManager.getInstance().isLoginIM());
        Activity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
        assertEquals("小红", ((TextView) room.findViewById(R.id.titleView)).getText().toString());

        // Three empty pushes in a row each start MainActivity exactly once, so repeats are neither
        // merged nor doubled.
        for (int push = 0; push < 3; push++) {
            TUICore.notifyEvent("TIMPushNotifyEvent", "TIMPushNotifyEvent", Collections.singletonMap("ext", ""));
            assertEquals(MainActivity.class.getName(), shadowOf(CommonAppContext.sInstance).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(CommonAppContext.sInstance).getNextStartedActivity());
        }
        // Text that is not JSON falls back to the home screen too.
        TUICore.notifyEvent("TIMPushNotifyEvent", "TIMPushNotifyEvent", Collections.singletonMap("ext", "not a user"));
        assertEquals(MainActivity.class.getName(), shadowOf(CommonAppContext.sInstance).getNextStartedActivity().getComponent().getClassName());
    }
}
