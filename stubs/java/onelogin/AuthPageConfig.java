// Stand-in for the one-click login SDK's auth page settings.
package onelogin;

import android.view.View;

/**
 * The auth page's settings: the app's own view under it, the login button's text, the agreement
 * box's start state and auto-close. Made by the Builder.
 */
public final class AuthPageConfig {

    View authContentView;
    String loginBtnText = "本机号码一键登录";
    boolean protocolSelected;
    boolean autoCloseAuthPage = true;

    private AuthPageConfig() {
    }

    /**
     * Collects the settings. The other setters (looks, placement, the agreement line's text, the
     * protocol web page, the unchecked way and its tip) are accepted and have no effect on this
     * plain page.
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
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumberOffsetX(int dp) {
            return this;
        }

        public Builder setNumFieldOffsetY(int dp) {
            return this;
        }

        public Builder setLoginBtnBg(int drawableRes) {
            return this;
        }

        public Builder setLoginBtnText(String text) {
            config.loginBtnText = text;
            return this;
        }

        public Builder setLoginBtnTextSize(int sp) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setLoginBtnWidth(int dp) {
            return this;
        }

        public Builder setLoginBtnHight(int dp) {
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnOffsetY(int dp) {
            return this;
        }

        public Builder setLogBtnMarginLeft(int dp) {
            return this;
        }

        public Builder setLogBtnMarginRight(int dp) {
            return this;
        }

        /** See oneloginconfig.AuthUiConfig.uncheckWay. */
        public Builder setUnCheckWay(int way) {
            return this;
        }

        /** Whether the agreement box starts ticked. */
        public Builder setProtocolSelected(boolean selected) {
            config.protocolSelected = selected;
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setProtocol(String name, String url) {
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean animate) {
            return this;
        }

        public Builder setPrivacyColor(int protocolColor, int operatorColor) {
            return this;
        }

        public Builder setPrivacyOffsetY(int dp) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int dp) {
            return this;
        }

        public Builder setPrivacyMarginRight(int dp) {
            return this;
        }

        public Builder setPrivacyTextSize(int sp) {
            return this;
        }

        public Builder setClauseBaseColor(int color) {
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
