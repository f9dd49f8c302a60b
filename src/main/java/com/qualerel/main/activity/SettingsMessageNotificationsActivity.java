/*
 * Shows message-notification settings: a chat sound switch kept on the device, a do-not-disturb
 * switch saved on the server, and a background-start permission entry. The chat sound choice is
 * stored inverted under "chatMusicClose" in SpUtil and pushed to ImManager on each toggle.
 * Do-not-disturb is sent to the server, and the switch is flipped back when the server answers
 * with a nonzero code.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.common.views.SwitchButton;
import com.qualerel.main.R;

import im.ImManager;
import util.BackgroundPermissionHelper;
import app.api.ServerApi;
import util.AppSettingHelper;
import chat.ChatApi;
import user.UserManager;

public class SettingsMessageNotificationsActivity extends AbsActivity {
    private SwitchButton chatMusicSwitch;
    private SwitchButton doNotDisturbSwitch;
    private SettingBar productSettingBar;
    SwitchButton productSwitch;

    public static void forward(Context context) {
        Intent intent = new Intent(context, SettingsMessageNotificationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notifications;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.message_notifications));
        setTitleBarWhite(findViewById(R.id.common_title));
        chatMusicSwitch = findViewById(R.id.setting_chat_music_switch);
        // The stored flag records that chat music is closed, so the switch shows its negation.
        chatMusicSwitch.setChecked(!SpUtil.getInstance().getBooleanValue("chatMusicClose"));
        productSettingBar = findViewById(R.id.sb_product);
        doNotDisturbSwitch = findViewById(R.id.do_not_disturb_switch);
        productSwitch = findViewById(R.id.product_switch);
        doNotDisturbSwitch.setChecked(UserManager.getInstance().getUserSwitchDisturb());
        // The product switch is not a click target; it only mirrors whether background start is
        // allowed at the moment initView runs.
        productSwitch.setChecked(BackgroundPermissionHelper.getInstance().hasBgStartPermission(this));
        productSettingBar.setmIsIntercept(true);
        setOnClickListener(new int[]{R.id.setting_chat_music_switch, R.id.do_not_disturb_switch, R.id.sb_product});
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_chat_music_switch) {
            toggleChatMusic();
        } else if (v.getId() == R.id.do_not_disturb_switch) {//勿扰设置
            // The switch's current checked state is sent as the wanted do-not-disturb value.
            updateDisturbSwitch(doNotDisturbSwitch.isChecked());
        } else if (v.getId() == R.id.sb_product) {
            // Open the system settings if background start is already allowed, otherwise request it
            if (BackgroundPermissionHelper.getInstance().hasBgStartPermission(context)) {
                AppSettingHelper.GoToSetting(this);
            } else {
                BackgroundPermissionHelper.getInstance().requestStartPermisstion(this, new StartPermissionCallback(this), UserManager.bgStartPermissionType);
            }
        }
    }

    /**
     * 更新勿扰设置开关
     */
    private void updateDisturbSwitch(boolean checked) {
        ServerApi.setDisturbSwitch(checked, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // UserManager's do-not-disturb flag changes only on code 0; otherwise the switch
                // is inverted back, and the server message is toasted either way.
                if (code == 0) {
                    UserManager.getInstance().setUserSwitchDisturb(checked);
                } else {
                    doNotDisturbSwitch.setChecked(!doNotDisturbSwitch.isChecked());
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Both stores get the negation of the switch, since checked means music on: a checked switch
     * writes false to ImManager and to "chatMusicClose", an unchecked one writes true.
     */
    private void toggleChatMusic() {
        ImManager.getInstance().setCloseChatMusic(!chatMusicSwitch.isChecked());
        SpUtil.getInstance().setBooleanValue("chatMusicClose", !chatMusicSwitch.isChecked());
    }

    @Override
    protected void onDestroy() {
        ChatApi.cancel("Home.SetFeedback");
        super.onDestroy();
    }
}
