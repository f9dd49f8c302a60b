// Stand-in for the one-click login SDK (carrier sign-in of the phone number in the device).
package onelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import oneloginlistener.AuthPageCallback;
import oneloginlistener.PreLoginListener;

/**
 * The device's carrier stands behind this SDK: it knows the phone number only when one is set
 * with {@link #setPhone}. Pre-login then succeeds, and the auth page's login button hands back
 * the token {@code "onelogin:" + phone}, from which the server reads the number.
 */
public final class OneLoginSdk {

    /** The token is this prefix followed by the phone number. */
    public static final String TOKEN_PREFIX = "onelogin:";

    private static final OneLoginSdk INSTANCE = new OneLoginSdk();

    private String phone;
    private String operatorType;
    private String tokenFailure;

    private Activity pageActivity;
    private Dialog page;
    private AuthPageCallback pageCallback;
    private AuthPageConfig pageConfig;
    private CheckBox privacyBox;
    private Button loginButton;
    /** A login press waits for the second privacy prompt's answer. */
    private boolean waitingForPrivacy;

    private OneLoginSdk() {
    }

    public static OneLoginSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the number the carrier knows for this device (null: none) and its operator type:
     * "1" China Mobile, "2" China Unicom, "3" China Telecom. For tests.
     */
    public void setPhone(String phone, String operatorType) {
        this.phone = phone;
        this.operatorType = phone == null ? null : operatorType;
    }

    /** Makes the login button fail with this message (null: succeed again). For tests. */
    public void setTokenFailure(String msg) {
        tokenFailure = msg;
    }

    /** The login button of the open auth page, or null when none is open. For tests. */
    public Button getLoginButton() {
        return loginButton;
    }

    /** The operator type of the known number, or "0" when there is none. */
    public String getOperatorType(Context context) {
        return operatorType == null ? "0" : operatorType;
    }

    /** Answers on the main thread: success when a number is known. */
    public void preLogin(Context context, PreLoginListener listener) {
        final boolean known = phone != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) {
                listener.onPreLoginSuccess();
            } else {
                listener.onPreLoginFailure("no phone number known for one-click login");
            }
        });
    }

    /**
     * Shows the auth page over {@code activity}: the config's content view, with the masked
     * number, the login button and the agreement box centred over it. Without a known number the
     * token fails at once.
     */
    public void login(Activity activity, AuthPageCallback callback, AuthPageConfig config) {
        closeOauthPage();
        if (phone == null) {
            callback.onTokenFailureResult("no phone number known for one-click login");
            return;
        }
        pageActivity = activity;
        pageCallback = callback;
        pageConfig = config;
        FrameLayout root = new FrameLayout(activity);
        View content = config.authContentView;
        if (content != null) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new FrameLayout.LayoutParams(-1, -1));
        }

        LinearLayout parts = new LinearLayout(activity);
        parts.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(activity);
        number.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        parts.addView(number);
        loginButton = new Button(activity);
        loginButton.setText(config.loginBtnText);
        loginButton.setOnClickListener(v -> onLoginClick());
        parts.addView(loginButton);
        privacyBox = new CheckBox(activity);
        privacyBox.setChecked(config.protocolSelected);
        privacyBox.setOnCheckedChangeListener((box, checked) -> onCheckedChange(checked));
        parts.addView(privacyBox);
        root.addView(parts, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        page = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                AuthPageCallback listener = pageCallback;
                boolean autoClose = pageConfig.autoCloseAuthPage;
                listener.onPressBackListener(pageActivity);
                if (autoClose) {
                    closeOauthPage();
                }
            }
        };
        page.setCancelable(false);
        page.setContentView(root);
        page.show();
    }

    /** Closes the auth page, if one is open. */
    public void closeOauthPage() {
        if (page != null) {
            page.dismiss();
        }
        page = null;
        pageActivity = null;
        pageCallback = null;
        pageConfig = null;
        privacyBox = null;
        loginButton = null;
        waitingForPrivacy = false;
    }

    /**
     * The answer of the app's second privacy prompt. Agreeing ticks the agreement and goes on
     * with the login press that asked for it.
     */
    public void setSecondPrivacyCallback(Boolean agreed) {
        if (page == null || !waitingForPrivacy) {
            return;
        }
        waitingForPrivacy = false;
        if (Boolean.TRUE.equals(agreed)) {
            privacyBox.setChecked(true);
            handOutToken();
        }
    }

    /** Unticked, the press asks the app for its second privacy prompt and waits for the answer. */
    private void onLoginClick() {
        pageCallback.onLoginClickStart(pageActivity, checkedJson(privacyBox.isChecked()));
        if (privacyBox.isChecked()) {
            handOutToken();
        } else {
            waitingForPrivacy = true;
            pageCallback.onAuthLoginListener(pageActivity);
        }
    }

    /** The callbacks may close the page, so what they need is read first. */
    private void handOutToken() {
        Activity activity = pageActivity;
        AuthPageCallback callback = pageCallback;
        boolean autoClose = pageConfig.autoCloseAuthPage;
        if (tokenFailure != null) {
            callback.onTokenFailureResult(tokenFailure);
        } else {
            callback.onTokenSuccessResult(TOKEN_PREFIX + phone, operatorType);
        }
        callback.onLoginClickComplete(activity, checkedJson(true));
        if (autoClose) {
            closeOauthPage();
        }
    }

    private void onCheckedChange(boolean checked) {
        pageCallback.onCheckboxCheckedChange(checked);
        if (checked) {
            pageCallback.onCheckboxChecked(pageActivity, checkedJson(true));
        }
    }

    private static JSONObject checkedJson(boolean checked) {
        try {
            return new JSONObject().put("isChecked", checked);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
