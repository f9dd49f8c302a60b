// Stand-in for the one-click login SDK's UI settings.
package oneloginconfig;

/**
 * Settings of the stand-in's auth page.
 */
public final class AuthUiConfig {

    /**
     * The unchecked way the app passes to the auth page. The stand-in ignores it: a login press
     * with the agreement unticked always asks the app through AuthPageCallback.onAuthLoginListener
     * (a second privacy prompt).
     */
    public static int uncheckWay = 1;

    private AuthUiConfig() {
    }
}
