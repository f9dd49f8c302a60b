/*
 * Splash screen that gates the app's start. On first use it requires the privacy agreement and
 * then starts the SDKs. It next makes sure an IMEI or OAID is stored, reports a backhaul event,
 * and after a delay asks the server for config. ConfigCallback continues with autoLogin, which
 * checks the stored uid and token with the server and routes to the teenager screen, the main
 * screen or phone login. onDestroy cancels both server requests.
 */
package com.calrazo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.MyOaId;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.main.activity.AdolescentOpenActivity;
import com.qualerel.main.activity.LoginPhoneActivitys;
import com.qualerel.main.activity.MainActivity;
import com.priravan.R;
import com.calrazo.AppContext;

import app.api.ServerApi;

import device.BackhaulManager;
import device.DeviceIdHelper;

import user.UserManager;

import dialog.BaseDialog;
import dialog.LogoutActions;

@Route(path = "/app/LauncherActivity")
public class LauncherActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, LauncherActivity.class));
    }

    private DrawableTextView launchNameView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // When a launcher-icon intent starts this activity on top of a task that already holds
        // other activities, this new copy finishes at once so the running task is shown instead.
        if (!this.isTaskRoot()) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        preInit();
        launchNameView = findViewById(R.id.launch_name);
        launchNameView.setText(String.format(getString(R.string.app_lancher_name), getString(R.string.app_name)));
        // Declining the first dialog shows a second privacy prompt 200 ms later, and declining
        // that one backs out of the activity. Accepting either dialog runs the full setup.
        if (UserManager.getAppIsFirstUse()) {
            new LogoutActions(mContext).setCanceledOnTouchOutside(false).setCancelable(false)
                    .setListener(new LogoutActions.Listener() {
                        // Asks again for the privacy policy after the first dialog was declined
                        private void showPrivacyDialog() {
                            new LogoutActions(mContext).setTitle(R.string.launcher_agree_with_privacy_policy_hint)
                                    .setMessage(R.string.launcher_privacy_policy_hint).setCanceledOnTouchOutside(false)
                                    .setCancelable(false).setListener(new LogoutActions.Listener() {
                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            LauncherActivity.this.onBackPressed();
                                        }

                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            initAfterAgreement(true);
                                        }
                                    }).show();
                        }

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            initAfterAgreement(true);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            postDelayed(() -> showPrivacyDialog(), 200);
                        }
                    }).show();
        } else {
            initAfterAgreement(false);
        }
    }

    /**
     * needInit is true only right after the user agrees. The SDKs start before the first-use flag
     * is cleared, and from then on AppContext.onCreate starts them on every launch.
     */
    private void initAfterAgreement(boolean needInit) {
        if (needInit) {
            CommonAppContext.sInstance.inSdk();
            AppContext.instance.initSdk();
            UserManager.setAppIsFirstUse(false);
        }
        // Device ids are fetched only when both IMEI and OAID are empty. Either stored value alone
        // skips straight to the backhaul report and a config request 1.5 s later.
        if (TextUtils.isEmpty(UserManager.getInstance().getImei()) && TextUtils.isEmpty(UserManager.getInstance().getOaId())) {
            fetchDeviceIds();
        } else {
            BackhaulManager.getInstance().onBackHaul(1);
            postDelayed(this::requestConfig, 1500);
        }
    }

    private void fetchDeviceIds() {
        DeviceIdHelper.getImeis(CommonAppContext.sInstance, new DeviceIdHelper.Callback() {
            @Override
            public void succeed(String imei) {
                if (!TextUtils.isEmpty(imei))
                    UserManager.setImei(imei);

                // The OAID is stored only from inside this callback, and the 3 s delay below is
                // not tied to it, so the config request does not wait for the OAID.
                MyOaId.getOAID(CommonAppContext.sInstance, oaId -> {
                    if (!TextUtils.isEmpty(oaId))
                        UserManager.setOaId(oaId);
                });

                BackhaulManager.getInstance().onBackHaul(1);
                postDelayed(this::proceed, 3000);
            }

            private void proceed() {
                requestConfig();
            }
        });
    }

    /**
     * Package-private so ConfigCallback can call it, both for the first request and from its
     * reload dialog.
     */
    final void requestConfig() {
        CommonHttpUtil.getConfig(new ConfigCallback(this));
    }

    final void autoLogin() {
        // Values come back in key order: index 0 is the uid and index 1 is the token.
        String[] loginInfo = SpUtil.getInstance().getMultiStringValue("uid", "token");
        String uid = loginInfo[0];
        String token = loginInfo[1];
        // With no stored uid or token, the server check is skipped and phone login opens directly.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            ServerApi.getBaseInfo(uid, token, new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    // A null bean sends the user to phone login, the same as having no stored
                    // login.
                    if (bean != null) {
                        // The stored uid and token are saved as the active login before any screen
                        // is chosen.
                        UserManager.getInstance().setLoginInfo(uid, token, false);
                        if (bean.isYoungsters()) {
                            AdolescentOpenActivity.forward(LauncherActivity.this,3);
                            finish();
                        } else {
                            gotoMain();
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginPhoneActivitys.class);
                        intent.putExtra("isTx",true);
                        LauncherActivity.this.startActivity(intent);
                        overridePendingTransition(0, 0);
                        LauncherActivity.this.finish();
                    }
                }
            });
        } else {
            Intent intent = new Intent(this, LoginPhoneActivitys.class);
            intent.putExtra("isTx",true);
            this.startActivity(intent);
            overridePendingTransition(0, 0);
            this.finish();
        }
    }

    private void gotoMain() {
        MainActivity.forward(mContext);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the base-info and config requests by their tags before the activity goes away.
        ServerApi.cancel("getBaseInfo");
        CommonHttpUtil.cancel("getConfig");
        removeCallbacks();
        super.onDestroy();
    }
}
