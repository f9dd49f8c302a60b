package com.qualerel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

import app.api.ServerApi;
import app.callback.LoginAuthHelper;

/**
 * Phone-number login. Started with "isTx" true, it runs one-click login over the form first; a
 * fallback from one-click login releases the auth page and leaves this form showing.
 */
public class LoginPhoneActivitys extends AbsActivity {

    private EditText phoneView;
    private EditText codeView;

    public static void forward(Activity activity) {
        forward(activity, false);
    }

    /**
     * Opens the form and, with finish, closes the activity; a LoginPhoneActivitys (one-click login
     * falling back on the form under it) already shows the form and stays.
     */
    public static void forward(Activity activity, boolean finish) {
        if (activity instanceof LoginPhoneActivitys) {
            return;
        }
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
                LoginAuthHelper.handleLoginResult(LoginPhoneActivitys.this, code, msg, info);
            }
        });
    }
}
