package com.qualerel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import app.api.ServerApi;
import app.callback.LoginAuthHelper;
import event.LoginEvent;
import im.ImManager;
import user.UserManager;

/**
 * Phone-number login. Started with "isTx" true, it runs one-click login first; forward opens the
 * form alone, so a fallback from one-click login never starts it again.
 */
public class LoginPhoneActivitys extends AbsActivity {

    private EditText phoneView;
    private EditText codeView;

    public static void forward(Activity activity) {
        forward(activity, false);
    }

    public static void forward(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, LoginPhoneActivitys.class));
        if (finish) {
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initView() {
        phoneView = findViewById(R.id.edit_phone);
        codeView = findViewById(R.id.edit_code);
        findViewById(R.id.btn_get_code).setOnClickListener(v -> getCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        if (getIntent().getBooleanExtra("isTx", false)) {
            new LoginAuthHelper(this);
        }
    }

    private void getCode() {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.login_phone_hint);
            return;
        }
        ServerApi.getLoginCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    private void login() {
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.login_phone_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.login_code_hint);
            return;
        }
        ServerApi.logins(phone, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                JSONObject reg = obj.getJSONObject("reg");
                if (reg != null && reg.getIntValue("isNewreg") == 1) {
                    LoginSelectGenderActivity.forward(LoginPhoneActivitys.this, reg.getString("token"));
                    return;
                }
                JSONObject userinfo = obj.getJSONObject("userinfo");
                String uid = userinfo.getString("id");
                UserManager.getInstance().setLoginInfo(uid, userinfo.getString("token"), true);
                SpUtil.getInstance().setStringValue("txImUserSign", userinfo.getString("usersig"));
                MobclickAgent.onProfileSignIn("phone", uid);
                ImManager.getInstance().loginImClient(uid);
                EventBus.getDefault().post(new LoginEvent());
                ServerApi.getBaseInfo(new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isYoungsters()) {
                            AdolescentOpenActivity.forward(LoginPhoneActivitys.this, 3);
                        } else {
                            MainActivity.forward(LoginPhoneActivitys.this, userinfo.getIntValue("isreg") == 1);
                        }
                        finish();
                    }
                });
            }
        });
    }
}
