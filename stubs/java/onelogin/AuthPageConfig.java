// Stand-in for the one-click login SDK's auth page settings.
package onelogin;

import android.view.View;

/**
 * How the auth page looks: the app's own view under it, the masked number, the login button and
 * the agreement line, each placed by its offset (dp) from the page centre. Made by the Builder.
 */
public final class AuthPageConfig {

    View authContentView;
    int numberColor = 0xFF333333;
    int numberSize = 24;
    boolean numberBold;
    int numberOffsetX;
    int numFieldOffsetY;
    int loginBtnBg;
    String loginBtnText = "本机号码一键登录";
    int loginBtnTextSize = 16;
    boolean loginBtnTextBold;
    int loginBtnTextColor = 0xFFFFFFFF;
    int loginBtnWidth = 300;
    int loginBtnHeight = 48;
    int logBtnOffsetY = 40;
    int logBtnMarginLeft;
    int logBtnMarginRight;
    int unCheckWay;
    boolean protocolSelected;
    String checkTipText = "请勾选同意服务条款";
    String protocolName;
    String secondProtocolName;
    String privacyContentText = "我已阅读并同意$$运营商条款$$";
    boolean privacyBookSymbol;
    int clauseBaseColor = 0xFF666666;
    int privacyTextSize = 12;
    int privacyOffsetY = 120;
    int privacyMarginLeft;
    int privacyMarginRight;
    boolean autoCloseAuthPage = true;

    private AuthPageConfig() {
    }

    /**
     * Collects the settings. The setters of the status bar, the protocol web page and fine
     * placement are accepted and have no effect on this plain page.
     */
    public static final class Builder {

        private final AuthPageConfig config = new AuthPageConfig();

        /** The app's view, shown full-page under the SDK's parts. */
        public Builder setAuthContentView(View view) {
            config.authContentView = view;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightMode) {
            return this;
        }

        public Builder setFitsSystemWindows(boolean fits) {
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        /** Text size of the number, in sp. */
        public Builder setNumberSize(int size, boolean bold) {
            config.numberSize = size;
            config.numberBold = bold;
            return this;
        }

        public Builder setNumberOffsetX(int dp) {
            config.numberOffsetX = dp;
            return this;
        }

        public Builder setNumFieldOffsetY(int dp) {
            config.numFieldOffsetY = dp;
            return this;
        }

        public Builder setLoginBtnBg(int drawableRes) {
            config.loginBtnBg = drawableRes;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            config.loginBtnText = text;
            return this;
        }

        public Builder setLoginBtnTextSize(int sp) {
            config.loginBtnTextSize = sp;
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            config.loginBtnTextBold = bold;
            return this;
        }

        public Builder setLoginBtnWidth(int dp) {
            config.loginBtnWidth = dp;
            return this;
        }

        public Builder setLoginBtnHight(int dp) {
            config.loginBtnHeight = dp;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            config.loginBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnOffsetY(int dp) {
            config.logBtnOffsetY = dp;
            return this;
        }

        public Builder setLogBtnMarginLeft(int dp) {
            config.logBtnMarginLeft = dp;
            return this;
        }

        public Builder setLogBtnMarginRight(int dp) {
            config.logBtnMarginRight = dp;
            return this;
        }

        /** See oneloginconfig.AuthUiConfig.uncheckWay. */
        public Builder setUnCheckWay(int way) {
            config.unCheckWay = way;
            return this;
        }

        /** Whether the agreement box starts ticked. */
        public Builder setProtocolSelected(boolean selected) {
            config.protocolSelected = selected;
            return this;
        }

        /** Toasted when login is pressed unticked and the unchecked way is 0. */
        public Builder setCheckTipText(String text) {
            config.checkTipText = text;
            return this;
        }

        public Builder setProtocol(String name, String url) {
            config.protocolName = name;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            config.secondProtocolName = name;
            return this;
        }

        /** The agreement line; "$$运营商条款$$" stands for the operator's terms. */
        public Builder setPrivacyContentText(String text) {
            config.privacyContentText = text;
            return this;
        }

        /** Whether the terms' names are put in 《》. */
        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            config.privacyBookSymbol = bookSymbol;
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean animate) {
            return this;
        }

        public Builder setPrivacyColor(int protocolColor, int operatorColor) {
            return this;
        }

        public Builder setPrivacyOffsetY(int dp) {
            config.privacyOffsetY = dp;
            return this;
        }

        public Builder setPrivacyMarginLeft(int dp) {
            config.privacyMarginLeft = dp;
            return this;
        }

        public Builder setPrivacyMarginRight(int dp) {
            config.privacyMarginRight = dp;
            return this;
        }

        public Builder setPrivacyTextSize(int sp) {
            config.privacyTextSize = sp;
            return this;
        }

        /** Colour of the agreement line's text. */
        public Builder setClauseBaseColor(int color) {
            config.clauseBaseColor = color;
            return this;
        }

        public Builder setClauseColor(int color) {
            return this;
        }

        public Builder setIsGravityCenter(boolean center) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int dp) {
            return this;
        }

        public Builder setCheckBoxImageheight(int dp) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int sp) {
            return this;
        }

        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutRes) {
            return this;
        }

        /** False leaves the page open after a token or back press; the app closes it. */
        public Builder setAutoClosAuthPage(boolean autoClose) {
            config.autoCloseAuthPage = autoClose;
            return this;
        }

        public Builder setAppLanguageType(int type) {
            return this;
        }

        public AuthPageConfig build() {
            return config;
        }
    }
}
