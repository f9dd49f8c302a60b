/*
 * Receives the auth page's callbacks for one LoginAuthHelper and drives its flow. A token from the
 * page goes to the helper's server login. A token failure releases the auth resources and opens
 * phone-number login, and a back press only releases them. Other events log their JSON through
 * Gson or show a confirm dialog.
 */
package app.callback;

import android.content.Context;

import com.qualerel.common.utils.L;
import com.qualerel.main.activity.LoginPhoneActivitys;

import json.GsonHolder;

import onelogin.OneLoginSdk;

import oneloginlistener.AuthPageCallback;

import org.json.JSONObject;

import dialog.BaseDialog;
import dialog.ConfirmDialog;

class AuthPageListener implements AuthPageCallback {

    final LoginAuthHelper helper;

    AuthPageListener(LoginAuthHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTokenSuccessResult(String token, String operator) {
        L.e(" 预登录token:" + token);//获取token成功
        // The server reply to this token ends in LoginAuthHelper.handleLoginResult, which picks
        // gender selection, teen mode or the main screen.
        helper.oneClickLoginWithToken(token, operator);
    }

    @Override
    public void onTokenFailureResult(final String msg) {
        L.e("预登录onTokenFailureResult" + msg);//获取token失败，返回信息
        // The loading dialog and auth page are closed before the phone login screen is opened on
        // the helper's activity.
        helper.releaseAuth();
        LoginPhoneActivitys.forward(helper.activity);
    }

    @Override
    public void onAuthLoginListener(Context context) {
        // Each event builds a new ConfirmDialog that shares the single
        // DefaultConfirmListener.instance listener.
        new ConfirmDialog(context).setListener(DefaultConfirmListener.instance).show();
    }

    @Override
    public void onPressBackListener(Context context) {//讲道返回操作时回调
        helper.releaseAuth();
    }

    @Override
    public void onLoginClickStart(Context context, JSONObject jo) {//点击登录按钮时的信息
    }

    @Override
    public void onLoginClickComplete(Context context, JSONObject jo) {
        L.e("onLoginClickComplete---" + GsonHolder.getSingletonGson().toJson(jo));
    }

    @Override
    public void onCheckboxChecked(Context context, JSONObject data) {
        L.e("onCheckboxChecked---" + GsonHolder.getSingletonGson().toJson(data));
    }

    @Override
    public void onCheckboxCheckedChange(boolean isChecked) {//登录时勾选隐私政策状态
    }

    private static void setSecondPrivacy(final BaseDialog dialog) {
        OneLoginSdk.getInstance().setSecondPrivacyCallback(Boolean.TRUE);
    }

    /**
     * Public entry point that sets the SDK's second privacy callback to Boolean.TRUE through
     * setSecondPrivacy.
     */
    public static void resetPrivacy(final BaseDialog dialog) {
        setSecondPrivacy(dialog);
    }
}
