/*
 * Shows the chat settings screen: video and voice answering switches, bars that open the video,
 * voice and text fee settings, and links to beauty camera, greeting language and notification
 * settings. Each switch tap sends the new value to the server and updates UserManager's flag on
 * success, or flips the switch back on failure. The three fee configs are fetched together into
 * cached beans, refreshed on every resume when getSax() returns 2. A fee bar opens
 * FeeSettingsActivity with its cached bean, or fetches the config first when that bean is still
 * null.
 */
package com.qualerel.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.common.views.SwitchButton;
import com.qualerel.main.R;
import com.qualerel.main.bean.FeeSettingsBean;

import app.api.ServerApi;
import util.NotificationSettingHelper;
import video.VideoApi;
import chat.ChatApi;
import user.UserManager;

public class SettingsChatActivity extends AbsActivity {
    private SwitchButton videoAnsweringSwitch;
    private SwitchButton voiceAnsweringSwitch;
    private SettingBar videoAnsweringBar;
    private SettingBar voiceAnsweringBar;
    private SettingBar voicePrivateMessageBar;
    /**
     * Cached fee configs filled only by openFeeSettings; each stays null until a successful fetch,
     * and a null bean makes the matching bar fetch before opening.
     */
    private FeeSettingsBean videoFeeSettings;
    private FeeSettingsBean voiceFeeSettings;
    private FeeSettingsBean textFeeSettings;
    private SettingBar notificationPermissionBar;
    protected ViewGroup rootView;

    public static void forward(Context context) {
        Intent intent = new Intent(context, SettingsChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_settings;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.chat_settings));
        setTitleBarWhite(findViewById(R.id.common_title));
        rootView = findViewById(R.id.root);
        videoAnsweringBar = findViewById(R.id.sb_video_answering);
        videoAnsweringSwitch = findViewById(R.id.video_answering_switch);
        voiceAnsweringBar = findViewById(R.id.sb_voice_answering);
        voiceAnsweringSwitch = findViewById(R.id.voice_answering_switch);
        notificationPermissionBar = findViewById(R.id.notification_permission_settings);
        videoAnsweringSwitch.setChecked(UserManager.getInstance().getUserSwitchVideo());
        voiceAnsweringSwitch.setChecked(UserManager.getInstance().getUserSwitchVoice());
        voicePrivateMessageBar = findViewById(R.id.sb_voice_private_message_reception);
        // getSax() == 2 decides whether the answering bars, the text-fee bar and the
        // greeting-language bar show; with any other value they are GONE and onResume skips the
        // fee fetch as well.
        boolean enable = UserManager.getInstance().getSax() == 2;
        videoAnsweringBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        voiceAnsweringBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        voicePrivateMessageBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        voicePrivateMessageBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        findViewById(R.id.sb_greeting_language_settings).setVisibility(enable ? View.VISIBLE : View.GONE);
        setOnClickListener(new int[]{R.id.sb_video_answering, R.id.video_answering_switch,
                R.id.sb_voice_answering, R.id.voice_answering_switch,
                R.id.sb_voice_private_message_reception, R.id.sb_beauty_settings,
                R.id.sb_greeting_language_settings, R.id.notification_permission_settings});
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sb_video_answering) {
            // No cached bean yet, because no fetch has succeeded or the resume fetch has not
            // returned: fetch the config and let the callback open the screen.
            if (videoFeeSettings == null) {
                openFeeSettings("userPriceVideo");
                return;
            }
            FeeSettingsActivity.forward(this, "userPriceVideo", videoFeeSettings);
        } else if (view.getId() == R.id.video_answering_switch) {
            // The switch's current checked state is sent as the wanted value; updateVideoSwitch
            // flips it back if the server answers with a nonzero code.
            updateVideoSwitch(videoAnsweringSwitch.isChecked());
        } else if (view.getId() == R.id.sb_voice_answering) {
            if (voiceFeeSettings == null) {
                openFeeSettings("userPriceVoice");
                return;
            }
            FeeSettingsActivity.forward(this, "userPriceVoice", voiceFeeSettings);
        } else if (view.getId() == R.id.voice_answering_switch) {
            updateVoiceSwitch(voiceAnsweringSwitch.isChecked());
        } else if (view.getId() == R.id.sb_voice_private_message_reception) {
            if (textFeeSettings == null) {
                openFeeSettings("userPriceText");
                return;
            }

            FeeSettingsActivity.forward(this, "userPriceText", textFeeSettings);
        } else if (view.getId() == R.id.sb_beauty_settings) {
            VideoApi.getCamera(this, new BeautyCameraCallback(this));
        } else if (view.getId() == R.id.sb_greeting_language_settings) {
            GreetingLanguageSettingsActivity.forward(context);
        } else if (view.getId() == R.id.notification_permission_settings) {
            NotificationSettingHelper.gotoNotificationSetting(this);
        }
    }

    /**
     * Fetches the whole fee config and refreshes all three caches, whatever priceType is;
     * priceType then only picks which FeeSettingsActivity to open. An empty or unmatched
     * priceType, as onResume passes, refreshes the caches without opening anything, and a nonzero
     * code changes nothing and opens nothing.
     */
    private void openFeeSettings(String priceType) {
        ServerApi.getObtainFeeConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] holds one JSON object with video, voice and text keys; a missing key
                    // leaves the matching cache null, so the next tap on that bar fetches again.
                    JSONObject configs = JSON.parseObject(info[0]);
                    videoFeeSettings = configs.getObject("video", FeeSettingsBean.class);
                    voiceFeeSettings = configs.getObject("voice", FeeSettingsBean.class);
                    textFeeSettings = configs.getObject("text", FeeSettingsBean.class);
                    if ("userPriceVideo".equals(priceType)) {
                        FeeSettingsActivity.forward(context, "userPriceVideo", videoFeeSettings);
                    } else if ("userPriceVoice".equals(priceType)) {
                        FeeSettingsActivity.forward(context, "userPriceVoice", voiceFeeSettings);
                    } else if ("userPriceText".equals(priceType)) {
                        FeeSettingsActivity.forward(context, "userPriceText", textFeeSettings);
                    }
                }
            }
        });
    }

    /**
     * 更新视频设置开关
     */
    private void updateVideoSwitch(boolean checked) {
        ServerApi.setVideoSwitch(checked, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // UserManager's video flag changes only after the server accepts; otherwise the
                // switch is inverted back from its current state, and the server message is
                // toasted in both cases.
                if (code == 0) {
                    UserManager.getInstance().setUserSwitchVideo(checked);
                } else {
                    videoAnsweringSwitch.setChecked(!videoAnsweringSwitch.isChecked());
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 更新语音设置开关
     */
    private void updateVoiceSwitch(boolean checked) {
        ServerApi.setVoiceSwitch(checked, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Same accept-or-revert pattern as updateVideoSwitch, applied to the voice flag
                // and the voice switch.
                if (code == 0) {
                    UserManager.getInstance().setUserSwitchVoice(checked);
                } else {
                    voiceAnsweringSwitch.setChecked(!voiceAnsweringSwitch.isChecked());
                }
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ChatApi.cancel("Home.SetFeedback");
        ChatApi.cancel("User.ObtainFeeConfig");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that after returning from FeeSettingsActivity the
        // caches hold the values the next bar tap passes on; skipped when the fee bars are hidden.
        if (UserManager.getInstance().getSax() == 2) {
            openFeeSettings("");
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void setNotification() {
        Intent intent = new Intent();
        try {
            // From Android 8.0 (API 26) the app-details settings page for this package is opened;
            // older versions use the notification-settings action with package name and uid
            // extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0引导
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            // If starting the first intent throws, the fallback opens the app-details page for the
            // application context's package, and only when some activity resolves it, so
            // startActivity cannot fail again for lack of a target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", CommonAppContext.sInstance.getPackageName(), null));
            if (intent.resolveActivity(CommonAppContext.sInstance.getPackageManager()) != null)
                startActivity(intent);
        }
    }
}
