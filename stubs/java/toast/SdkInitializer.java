// Stand-in for the toast framework's entry point (Toaster-style Toaster): shows toasts through
// android.widget.Toast.
package toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows toasts from any thread, styled by the ViewProvider given to init. Empty texts are ignored;
 * a text of more than 20 characters shows for Toast.LENGTH_LONG, a shorter one for LENGTH_SHORT.
 */
public final class SdkInitializer {

    private static Application application;
    private static ViewProvider<?> style;
    private static SdkInterceptor interceptor;
    static boolean debugMode;

    private SdkInitializer() {
    }

    /**
     * Must run before the first show.
     *
     * @param toastStyle makes each toast's view, a TextView
     */
    public static void init(Application app, ViewProvider<?> toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setInterceptor(SdkInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** Shows the string resource {@code id}. */
    public static void show(int id) {
        checkInit();
        show(application.getString(id));
    }

    /**
     * @throws IllegalStateException when init has not run
     */
    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text) || (interceptor != null && interceptor.intercept(text))) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("SdkInitializer.init has not been called");
        }
    }

    private static void showNow(CharSequence text) {
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        TextView view = (TextView) style.createView(application);
        view.setText(text);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
