// Stand-in for the one-click login SDK's auth page callback.
package oneloginlistener;

import android.content.Context;

import org.json.JSONObject;

/**
 * Told what happens on the auth page, on the main thread.
 */
public interface AuthPageCallback {

    /** The login button gave a token for the server and the operator type ("1", "2" or "3"). */
    void onTokenSuccessResult(String token, String operator);

    /** No token could be had. */
    void onTokenFailureResult(String msg);

    /**
     * The login button was pressed with the agreement unticked, when the unchecked way asks
     * the app. OneLoginSdk.setSecondPrivacyCallback(true) then ticks it and goes on.
     */
    void onAuthLoginListener(Context context);

    /** Back was pressed on the auth page. */
    void onPressBackListener(Context context);

    /** The login button was pressed; {@code jo} holds "isChecked". */
    void onLoginClickStart(Context context, JSONObject jo);

    /** The login button's work is done; {@code jo} holds "isChecked". */
    void onLoginClickComplete(Context context, JSONObject jo);

    /** The agreement box was ticked; {@code data} holds "isChecked". */
    void onCheckboxChecked(Context context, JSONObject data);

    /** The agreement box changed. */
    void onCheckboxCheckedChange(boolean isChecked);
}
