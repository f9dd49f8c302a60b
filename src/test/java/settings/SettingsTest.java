/*
 * Exercises the chat settings, greeting texts and message notification screens of a signed-in seed
 * user against the stub server. Each test stores the user's session with ServerRule.login, fetches
 * base info as the app does after login, and then builds the screen under test. It checks both the
 * local UserManager or SpUtil values and the stub's stored user record, counts requests per
 * service to show when a fetch happens, and reads the intents the screens start. Some tests change
 * the stub user's token so the server refuses the app's stored token, which drives the failure
 * paths.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.views.SwitchButton;
import com.qualerel.main.R;
import com.qualerel.main.activity.FeeSettingsActivity;
import com.qualerel.main.activity.GreetingLanguageSettingsActivity;
import com.qualerel.main.activity.SettingsChatActivity;
import com.qualerel.main.activity.SettingsMessageNotificationsActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToneGenerator;

import app.api.ServerApi;
import im.ImManager;
import testsupport.ServerRule;
import user.UserManager;

/** Chat settings, greetings and message notifications against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Signs in a seed user and loads the account state as the app does after login. */
    private void login(String uid) {
        // Stores the uid, token and IM signature locally; getBaseInfo then loads the account state
        // from the server into UserManager.
        server.login(uid);
        // A one-element array lets the anonymous callback mark completion, since a captured local
        // must be effectively final.
        boolean[] done = {false};
        ServerApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                done[0] = true;
            }
        });
        // Returns only after the callback ran, so switch states and the user's sex are loaded
        // before a screen is built.
        ServerRule.idleUntil(() -> done[0]);
    }

    private long requests(String service) {
        // Counts the calls the stub recorded for one service name, across the whole test.
        return server.stub().requests().stream().filter(c -> c.service.equals(service)).count();
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts and a second call for a single start returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chatSwitchIsStoredOnServerAndReadBack() {
        login("1002");
        SettingsChatActivity activity = Robolectric.buildActivity(SettingsChatActivity.class).setup().get();
        SwitchButton video = activity.findViewById(R.id.video_answering_switch);
        SwitchButton voice = activity.findViewById(R.id.voice_answering_switch);
        // The white title bar shows its title and back button in the dark text colour.
        assertEquals(activity.getColor(R.color.textColor), ((TextView) activity.findViewById(R.id.titleView)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.textColor), ((TextView) activity.findViewById(R.id.btn_back)).getCurrentTextColor());
        // Seed user 1002 starts with video answering on and voice answering off.
        assertTrue(video.isChecked());
        assertFalse(voice.isChecked());
        voice.performClick();
        ServerRule.idleUntil(() -> "设置成功".equals(ServerRule.latestToast()));
        assertTrue(UserManager.getInstance().getUserSwitchVoice());
        // The local value is cleared and the user logged in again, so a true value afterwards can
        // only come from the server's copy.
        UserManager.getInstance().setUserSwitchVoice(false);
        login("1002");
        assertTrue(UserManager.getInstance().getUserSwitchVoice());
    }

    @Test
    public void chatSwitchFlipsBackWhenServerRefuses() {
        login("1002");
        SettingsChatActivity activity = Robolectric.buildActivity(SettingsChatActivity.class).setup().get();
        // Locked because the stub's user records are also used by the request threads that serve
        // the app's calls.
        synchronized (server.stub()) {
            // Changing the token makes the server refuse the token the app still holds.
            server.stub().users.get("1002").put("token", "changed");
        }
        SwitchButton video = activity.findViewById(R.id.video_answering_switch);
        video.performClick();
        // The switch flips at once on the click, before the server answers.
        assertFalse(video.isChecked());
        ServerRule.idleUntil(() -> "您的登陆状态失效，请重新登陆！".equals(ServerRule.latestToast()));
        // After the refusal the switch is restored, and the local and server values still say
        // video answering is on.
        assertTrue(video.isChecked());
        assertTrue(UserManager.getInstance().getUserSwitchVideo());
        assertEquals(1, server.stub().users.get("1002").getIntValue("isvideo"));
    }

    @Test
    public void feeAndGreetingBarsOnlyForSexTwo() {
        login("1001");
        SettingsChatActivity activity = Robolectric.buildActivity(SettingsChatActivity.class).setup().get();
        // For user 1001, the price bars and the greeting bar are hidden.
        for (int id : new int[]{R.id.sb_video_answering, R.id.sb_voice_answering,
                R.id.sb_voice_private_message_reception, R.id.sb_greeting_language_settings}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_answering_switch).getVisibility());
        // With those bars hidden, the fee config is never requested.
        assertEquals(0, requests("User.ObtainFeeConfig"));
    }

    @Test
    public void feeBarFetchesConfigFirstThenOpensFeeScreen() {
        login("1002");
        // onResume's fetch is refused, so nothing is loaded when the bar is clicked.
        server.stub().users.get("1002").put("token", "changed");
        SettingsChatActivity activity = Robolectric.buildActivity(SettingsChatActivity.class).setup().get();
        // The fetch from onResume is counted first, and the looper is then idled so its refusal is
        // fully handled before the token is restored.
        ServerRule.idleUntil(() -> requests("User.ObtainFeeConfig") == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The original token is restored so that the fetch made by the click succeeds.
        server.stub().users.get("1002").put("token", "token-1002");
        activity.findViewById(R.id.sb_video_answering).performClick();
        ServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent fee = started(activity);
        assertEquals("userPriceVideo", fee.getStringExtra("priceType"));
        // Two fetches in all: the refused one from onResume and the one the click had to make
        // before opening the screen.
        assertEquals(2, requests("User.ObtainFeeConfig"));
        FeeSettingsActivity screen = Robolectric.buildActivity(FeeSettingsActivity.class, fee).setup().get();
        assertEquals("40", ((TextView) screen.findViewById(R.id.tv_fee_value)).getText().toString());
        // The fee screen shows the current price and the options from the stub's fee config.
        assertEquals("20 / 30 / 40 / 50", ((TextView) screen.findViewById(R.id.tv_fee_options)).getText().toString());
        // Loaded now: the text bar opens at once.
        activity.findViewById(R.id.sb_voice_private_message_reception).performClick();
        assertEquals("userPriceText", started(activity).getStringExtra("priceType"));
        // No third fetch: the config loaded for the video bar is reused.
        assertEquals(2, requests("User.ObtainFeeConfig"));
    }

    @Test
    public void chatSettingsEntriesOpenTheirScreens() {
        login("1002");
        // The camera permission is granted beforehand, and the beauty bar's click then starts the
        // still-image camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingsChatActivity activity = Robolectric.buildActivity(SettingsChatActivity.class).setup().get();
        activity.findViewById(R.id.sb_greeting_language_settings).performClick();
        assertEquals(GreetingLanguageSettingsActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.notification_permission_settings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(activity).getAction());
        activity.findViewById(R.id.sb_beauty_settings).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started(activity).getAction());
    }

    /**
     * A RecyclerView only creates child rows once it is laid out, so each call measures it at 1080
     * by 2000 and lays it out again. Calling it inside a wait loop picks up rows added by new
     * adapter data.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.textRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void greetingsAreAddedAndDeleted() {
        login("1002");
        GreetingLanguageSettingsActivity activity = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        // The seed user has two greetings to begin with.
        ServerRule.idleUntil(() -> rows(activity).getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_text_greeting).getVisibility());
        activity.findViewById(R.id.add_text_greeting).performClick();
        // The input dialog's content is reached through the root view of its text field.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_input).getRootView();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("周末一起去爬山吗");
        dialog.findViewById(R.id.tv_confirm).performClick();
        ServerRule.idleUntil(() -> rows(activity).getChildCount() == 3);
        assertEquals("添加成功", ServerRule.latestToast());
        TextView last = rows(activity).getChildAt(2).findViewById(R.id.tv_content);
        assertEquals("周末一起去爬山吗", last.getText().toString());
        // Deleting the first row moves the former second greeting to the top, which the last
        // assertion reads.
        rows(activity).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ServerRule.idleUntil(() -> rows(activity).getChildCount() == 2);
        assertEquals("删除成功", ServerRule.latestToast());
        TextView first = rows(activity).getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("在吗？聊聊天吧", first.getText().toString());
    }

    @Test
    public void addButtonHidesAtTheTextLimit() {
        login("1002");
        String[] last = {null};
        // Three greetings are added through the API before the screen opens, making five with the
        // seed's two. last[0] is reset each time so every wait waits for its own answer.
        for (int i = 0; i < 3; i++) {
            last[0] = null;
            ServerApi.GreetingText("招呼" + i, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    last[0] = msg;
                }
            });
            ServerRule.idleUntil(() -> last[0] != null);
        }
        GreetingLanguageSettingsActivity activity = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        ServerRule.idleUntil(() -> rows(activity).getChildCount() == 5);
        // At five texts the add button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.add_text_greeting).getVisibility());
    }

    @Test
    public void messageNotificationSwitches() {
        login("1001");
        ActivityController<SettingsMessageNotificationsActivity> controller =
                Robolectric.buildActivity(SettingsMessageNotificationsActivity.class).setup();
        SettingsMessageNotificationsActivity activity = controller.get();
        SwitchButton music = activity.findViewById(R.id.setting_chat_music_switch);
        SwitchButton disturb = activity.findViewById(R.id.do_not_disturb_switch);
        SwitchButton product = activity.findViewById(R.id.product_switch);
        assertTrue(music.isChecked());
        // The music switch is on by default; turning it off stores chatMusicClose as true locally,
        // with no server call.
        music.performClick();
        assertTrue(SpUtil.getInstance().getBooleanValue("chatMusicClose"));

        assertFalse(disturb.isChecked());
        disturb.performClick();
        ServerRule.idleUntil(() -> "设置成功".equals(ServerRule.latestToast()));
        assertTrue(UserManager.getInstance().getUserSwitchDisturb());
        // The do-not-disturb switch is stored on the server as well as in UserManager.
        assertEquals(1, server.stub().users.get("1001").getIntValue("isdisturb"));

        // Not held: the bar asks for it, and the switch shows the answer on return.
        assertFalse(product.isChecked());
        activity.findViewById(R.id.sb_product).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started(activity).getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming reruns onResume, which reads the overlay permission again and sets
        // the product switch from it.
        controller.pause().resume();
        assertTrue(product.isChecked());
        // Held: the bar opens the app's settings.
        activity.findViewById(R.id.sb_product).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(activity).getAction());
    }

    @Test
    public void theChatToneStaysOffAfterANewStart() throws Exception {
        login("1001");
        ImManager.getInstance().loginImClient("1001");
        V2TIMManager.getInstance().deliverC2CMessage("1002", V2TIMManager.getMessageManager().createTextMessage("a"));
        // With the chat tone on, one incoming message plays one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        SettingsMessageNotificationsActivity activity = Robolectric.buildActivity(SettingsMessageNotificationsActivity.class).setup().get();
        // Turns the chat tone off, which is stored in SpUtil.
        activity.findViewById(R.id.setting_chat_music_switch).performClick();

        // newStart drops the app's singletons and its IM listeners but keeps stored values, so the
        // setting must come back from storage.
        server.newStart();
        ImManager.getInstance().loginImClient("1001");
        V2TIMManager.getInstance().deliverC2CMessage("1002", V2TIMManager.getMessageManager().createTextMessage("b"));
        // Still one tone: the message that arrived after the new start played none.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }
}
