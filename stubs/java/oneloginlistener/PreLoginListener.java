// Stand-in for the one-click login SDK's pre-login callback.
package oneloginlistener;

/**
 * Told on the main thread whether the carrier can sign in the phone in this device.
 */
public interface PreLoginListener {

    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
