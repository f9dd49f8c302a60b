/*
 * Runs one-click phone login for an Activity. It builds a custom auth page, pre-logins with
 * OneLoginSdk, opens the page, trades the returned operator token with the server and routes the
 * user by the reply. Pre-login success opens the page with an AuthPageListener, whose token
 * callback calls oneClickLoginWithToken, which ends in handleLoginResult and then loadUserInfo.
 * Each exit shown here, to phone login, gender selection, teen mode or the main screen, calls
 * releaseAuth first or right after. A static handleLoginResult lets phone-form login reuse the
 * same reply handling.
 */
package app.callback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.R;
import com.qualerel.common.action.HandlerAction;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.cover.RecyclerCoverFlow;
import com.qualerel.main.activity.AdolescentOpenActivity;
import com.qualerel.main.activity.LoginPhoneActivitys;
import com.qualerel.main.activity.LoginSelectGenderActivity;
import com.qualerel.main.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import im.ImManager;

import java.util.List;

import app.api.ServerApi;

import user.UserManager;

import adapter.AvatarAdapter;

import onelogin.AuthPageConfig;
import onelogin.OneLoginSdk;

import oneloginlistener.PreLoginListener;

import org.greenrobot.eventbus.EventBus;

import event.LoginEvent;

import config.AgreementUrls;

import oneloginconfig.AuthUiConfig;

public class LoginAuthHelper implements HandlerAction {

    private String tag = "tx";
    /**
     * Package-visible so AuthPageListener can open phone login on it; it is also the context for
     * the dialog, views and every screen change.
     */
    Activity activity;
    /**
     * Built once by initAuthPage and passed to OneLoginSdk.login; the helper made by the static
     * handleLoginResult never builds it.
     */
    AuthPageConfig authPageConfig;

    /**
     * Created once in initAuthPage, shown by preLogin, then dismissed and set to null by
     * releaseAuth, so later releaseAuth calls skip the dismiss.
     */
    private Dialog loadingDialog;
    /**
     * Avatar carousel from the auth layout; the adapter, avatar request and auto-scroll are set up
     * only when the layout shows it.
     */
    private RecyclerCoverFlow coverFlow;
    private AvatarAdapter avatarAdapter;

    /**
     * Taken from the reply's isreg flag and later passed to MainActivity.forward by loadUserInfo.
     */
    private boolean isNewUser;

    public LoginAuthHelper(Activity activity) {
        super();
        this.activity = activity;
        // initAuthPage must run first. preLogin shows the loading dialog created there, and its
        // success path logs in with authPageConfig built there.
        initAuthPage();
        preLogin();
    }

    /**
     * On code 0 with a non-empty info array, reads info[0]'s avatar field as a JSON string array
     * and caches it in UserManager. The adapter is filled only if it is still empty, so a cached
     * list shown at start stays in place and the new list is used the next time initAuthPage
     * builds the page.
     */
    private void loadAvatars() {
        ServerApi.getAvatars(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<String> avatars = JSON.parseArray(obj.getString("avatar"), String.class);
                    UserManager.getInstance().setLoginAvatarList(avatars);
                    if (avatarAdapter != null && (avatarAdapter.getData() == null || avatarAdapter.getData().isEmpty())) {
                        avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
                    }
                }
            }
        });
    }

    /**
     * Last step for a returning user: fetches base info and picks the next screen. A null bean
     * does nothing, so the auth page stays open. In youngsters mode it forwards to
     * AdolescentOpenActivity with 3 and then releases. Otherwise it releases and opens
     * MainActivity with isNewUser.
     */
    private void loadUserInfo() {
        ServerApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(final UserBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.isYoungsters()) {
                    // 青少年模式
                    AdolescentOpenActivity.forward(activity, 3);
                    releaseAuth();
                } else {
                    // 打开首页
                    releaseAuth();
                    MainActivity.forward(activity, isNewUser);
                }
            }
        });
    }

    /**
     * 一键登陆
     */
    private void oneClickLogin() {
        // Opens the auth page with the config from initAuthPage; AuthPageListener reports the
        // token, back press and clicks back to this helper.
        OneLoginSdk.getInstance().login(activity, new AuthPageListener(this), authPageConfig);
    }

    /**
     * 手机号登录
     */
    private void onPhoneLoginClick(View v) {
        // Set in createAuthView as the click handler of the page's phone-login button; everything
        // is released before the screen changes.
        releaseAuth();
        LoginPhoneActivitys.forward(activity);
    }

    /**
     * Called by AuthPageListener with the page's token and operator; the reply goes through the
     * same handleLoginResult that phone login uses.
     */
    final void oneClickLoginWithToken(String token, String operator) {
        ServerApi.OneClickLogin(token, operator, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                handleLoginResult(code, msg, info);
            }
        });
    }

    /**
     * Used only by the static handleLoginResult: it skips initAuthPage and preLogin, so
     * loadingDialog, coverFlow and authPageConfig stay null.
     */
    private LoginAuthHelper() {
    }

    /**
     * Handles a login reply for the activity as one-click login does, with no auth page: the
     * phone form's login ends here.
     */
    public static void handleLoginResult(Activity activity, int code, String msg, String[] info) {
        LoginAuthHelper helper = new LoginAuthHelper();
        helper.activity = activity;
        // releaseAuth on this bare helper finds no loading dialog but still cancels the named
        // requests and calls closeOauthPage.
        helper.handleLoginResult(code, msg, info);
    }

    /**
     * Expects info[0] to be a JSON object whose reg and userinfo fields are JSON strings. For
     * example, reg holding isNewreg 1 and token t sends the user to gender selection with t. Any
     * other isNewreg value reads id, token, usersig and isreg from userinfo. A non-zero code or an
     * empty info array only shows msg as a toast and leaves the page open.
     */
    private void handleLoginResult(int code, String msg, String[] info) {
        if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            JSONObject regObj = JSON.parseObject(obj.getString("reg"));
            if (regObj.getIntValue("isNewreg") == 1) {
                String regToken = regObj.getString("token");
                releaseAuth();
                LoginSelectGenderActivity.forward(activity, regToken);
            } else {
                // Returning user: the session is stored, analytics and IM are signed in and
                // LoginEvent is posted before loadUserInfo chooses the next screen.
                JSONObject userinfoObject = JSON.parseObject(obj.getString("userinfo"));
                String uid = userinfoObject.getString("id");
                String token = userinfoObject.getString("token");
                isNewUser = userinfoObject.getIntValue("isreg") == 1;
                UserManager.getInstance().setLoginInfo(uid, token, true);
                // The IM signature is saved under txImUserSign before loginImClient is called two
                // lines later.
                SpUtil.getInstance().setStringValue("txImUserSign", userinfoObject.getString("usersig"));
                MobclickAgent.onProfileSignIn("phone", uid);
                ImManager.getInstance().loginImClient(uid);
                // Posted before the base-info request returns, so subscribers learn of the login
                // even when that request gives a null bean.
                EventBus.getDefault().post(new LoginEvent());
                loadUserInfo();
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Creates the loading dialog only if it does not exist yet. It then builds the custom content
     * view and the AuthPageConfig stored in authPageConfig. When the carousel is visible it starts
     * at item 3, shows cached avatars, requests fresh ones and schedules auto-scroll.
     */
    protected void initAuthPage() {
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loginAuthDialog(activity);
        }
        View authView = createAuthView(activity, R.layout.login_view);
        L.e("main---" + System.currentTimeMillis());
        coverFlow = authView.findViewById(com.qualerel.main.R.id.cover_flow);
        // Visibility comes from the inflated layout, so a layout that hides the carousel also
        // skips the adapter, the avatar request and the scroll loop.
        if (coverFlow.getVisibility() == View.VISIBLE) {
            avatarAdapter = new AvatarAdapter(activity);
            avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
            coverFlow.setAdapter(avatarAdapter);
            coverFlow.scrollToPosition(3);
            loadAvatars();
            // The first scroll runs 2000 ms from now; scrollRunnable then reposts itself after
            // each run.
            postDelayed(scrollRunnable, 2000);
        }
        AuthPageConfig.Builder builderInfo = new AuthPageConfig.Builder();
        builderInfo.setAuthContentView(authView);
        builderInfo.setStatusBar(Color.TRANSPARENT, true);
        builderInfo.setFitsSystemWindows(false);

        builderInfo.setNumberColor(ContextCompat.getColor(activity, R.color.color_one_click_login_number));
        builderInfo.setNumberSize(30, true);//号码栏字体大小(还有单位和粗体设置)
        builderInfo.setNumberOffsetX(0);//相当于该界面中心点的偏移的dp值,可以是负数
        builderInfo.setNumFieldOffsetY(WordUtil.getInteger(R.integer.one_login_num_field_offset_y));
        //号码栏顶部到该界面中心的dp值，可以是负数

        builderInfo.setLoginBtnBg(R.drawable.login_btns);//登录按钮背景
        builderInfo.setLoginBtnText(activity.getResources().getString(R.string.login_one_click_login));//登录按钮文字
        builderInfo.setLoginBtnTextSize(16);//登录按钮字体大小
        builderInfo.setLoginBtnTextBold(false);//登录按钮字体是否加粗
        builderInfo.setLoginBtnWidth(320);
        builderInfo.setLoginBtnHight(48);
        builderInfo.setLoginBtnTextColor(ContextCompat.getColor(activity, R.color.color_one_click));//登录按钮字体颜色
        builderInfo.setLogBtnOffsetY(WordUtil.getInteger(R.integer.one_login_log_btn_offset_y));//登录按钮距离中心位置偏移量
        builderInfo.setLogBtnMarginLeft(20);
        builderInfo.setLogBtnMarginRight(20);
        builderInfo.setUnCheckWay(AuthUiConfig.uncheckWay);
        // The privacy box starts unchecked; the uncheck way and tip text set here apply when login
        // is tapped before it is ticked.
        builderInfo.setProtocolSelected(false);
        builderInfo.setCheckTipText("请勾选同意服务条款");//未勾选协议时的提示语
        builderInfo.setProtocol("平台协议", AgreementUrls.PLATFORM_AGREEMENT);
        builderInfo.setSecondProtocol("隐私权政策", AgreementUrls.PRIVACY_POLICY);
        builderInfo.setPrivacyContentText("我已阅读并同意$$运营商条款$$平台协议、隐私权政策");
        builderInfo.setPrivacyBookSymbol(true);//设置隐私条款是否加书名号
        builderInfo.setPrivacyAnimationBoolean(true);

        builderInfo.setPrivacyColor(activity.getColor(R.color.color_privacy),
                activity.getColor(R.color.color_one_click_login_privacy));//设置条款颜色和机构条款颜色

        builderInfo.setPrivacyOffsetY(WordUtil.getInteger(R.integer.one_login_privacy_offset_y));
        builderInfo.setPrivacyMarginLeft(43);
        builderInfo.setPrivacyMarginRight(43);
        builderInfo.setPrivacyTextSize(12);

        builderInfo.setClauseBaseColor(activity.getColor(R.color.color_one_click_login_privacy));//普通文字描述的颜色
        builderInfo.setClauseColor(activity.getColor(R.color.color_privacy));//协议文字的颜色
        builderInfo.setIsGravityCenter(false);//隐私条款的文字是否居中 显示
        builderInfo.setCheckBoxLocation(0);//"运营商条款前的复选框" 的位置
        builderInfo.setCheckBoxImageWidth(12);//"运营商条款前的复选框 图标大小
        builderInfo.setCheckBoxImageheight(12);
        builderInfo.setPrivacyNavBgColor(Color.WHITE);//隐私条款页面导航栏的背景色
        builderInfo.setPrivacyNavTextColor(0xFF787373);//隐私条款页面导航栏的文字颜色
        builderInfo.setPrivacyNavTextSize(15);//隐私条款页面导航栏的文字大小
        builderInfo.setPrivacyNavReturnBackClauseLayoutResID(R.layout.tx_title_layout);//二级隐私条款页返回按钮的样式
        builderInfo.setAutoClosAuthPage(false);//一键登陆成功或用户主动点击取消时默认不关闭认证页面，等自己处理完逻辑后手动关闭
        builderInfo.setAppLanguageType(0);
        authPageConfig = builderInfo.build();
    }

    /**
     * Closes the login UI and tolerates repeat calls because the dialog is dismissed only if
     * present. It then calls HandlerAction's removeCallbacks, cancels the getQQLoginUnionID,
     * loginByThird and getBaseInfo requests by tag, and closes the auth page.
     */
    protected void releaseAuth() {
        L.e("onDestroy----" + System.currentTimeMillis());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        removeCallbacks();
        CommonHttpUtil.cancel("getQQLoginUnionID");
        ServerApi.cancel("loginByThird");
        ServerApi.cancel("getBaseInfo");
        OneLoginSdk.getInstance().closeOauthPage();
    }

    /**
     * Inflates layoutId against a full-size RelativeLayout without attaching it, so the inflated
     * root itself is returned and must be a RelativeLayout for the cast.
     */
    private View createAuthView(Context context, int layoutId) {
        RelativeLayout customView = new RelativeLayout(context);//创建父布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        customView.setLayoutParams(params);

        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, customView, false);
        TextView oauthText = contentView.findViewById(R.id.cmcc_ouath_state_text);
        // Operator type "1", "2" or "3" picks the provider credit line; any other value leaves the
        // text from the layout.
        String operatorType = OneLoginSdk.getInstance().getOperatorType(context);
        // 按运营商类型显示认证服务提供方
        switch (operatorType) {
            case "1":
                oauthText.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                oauthText.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                oauthText.setText("手机认证服务由中国电信提供");
                break;
            default:
                break;
        }

        contentView.findViewById(R.id.login_phone).setOnClickListener(this::onPhoneLoginClick);//手机号登录
        return contentView;
    }

    /**
     * Auto-scroll loop: each run animates the cover flow by one interval distance over 1000 ms,
     * then posts itself again 2000 ms later. It therefore repeats until it is removed from the
     * handler, and it reads coverFlow, so it is posted only after the carousel is set up.
     */
    Runnable scrollRunnable = new Runnable() {

        // scrollBy is relative, so each frame scrolls by the change since the last frame. For
        // example, an interval of 300 with frames at 0, 120 and 300 scrolls by 120 and then 180,
        // 300 in total. lastValue is a one-element array so the lambda can update it.
        private void updateScroll(int[] lastValue, ValueAnimator animator) {
            int currentValue = (int) animator.getAnimatedValue();
            coverFlow.scrollBy(currentValue - lastValue[0], 0);
            lastValue[0] = (int) animator.getAnimatedValue();
        }

        @Override
        public void run() {
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) coverFlow.getIntervalDistance());
            animator.setDuration(1000);
            int[] lastValue = {0};
            animator.addUpdateListener(animation -> updateScroll(lastValue, animation));
            animator.start();
            postDelayed(scrollRunnable, 2000);
        }
    };

    /**
     * Shows the loading dialog if it is hidden or dismisses it if already showing, then starts
     * pre-login. Success opens the auth page through oneClickLogin; failure releases everything
     * and opens phone login with the flag true.
     */
    public void preLogin() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        L.e("preLogin---" + System.currentTimeMillis());
        OneLoginSdk.getInstance().preLogin(activity, new PreLoginListener() {
            @Override
            public void onPreLoginSuccess() {
                //预登陆成功
                L.e("预登录成功");
                oneClickLogin();
            }

            @Override
            public void onPreLoginFailure(String errorMsg) {
                //预登录失败
                L.e("预登录失败:" + errorMsg + "---" + System.currentTimeMillis());
                releaseAuth();
                LoginPhoneActivitys.forward(activity, true);
            }
        });
    }

    @Override
    public Handler getHandler() {
        return HandlerAction.super.getHandler();
    }
}
