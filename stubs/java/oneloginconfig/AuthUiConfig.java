// Stand-in for the one-click login SDK's UI settings.
package oneloginconfig;

/**
 * Settings of the stand-in's auth page.
 */
public final class AuthUiConfig {

    /**
     * What a login press with the agreement unticked does: 1 asks the app through
     * AuthPageCallback.onAuthLoginListener (a second privacy prompt), 0 toasts the check tip text.
     */
    public static int uncheckWay = 1;

    private AuthUiConfig() {
    }
}
