// Stand-in for the toast framework's log interceptor (Toaster-style ToastLogInterceptor).
package toast;

import android.util.Log;

/**
 * Sees every toast before it shows. This one only logs the text, in debug mode, and stops none.
 */
public class SdkInterceptor {

    /**
     * @return true to drop the toast
     */
    public boolean intercept(CharSequence text) {
        if (SdkInitializer.debugMode) {
            Log.i("Toast", String.valueOf(text));
        }
        return false;
    }
}
