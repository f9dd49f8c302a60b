// Stand-in for the device OAID service (the Mobile Security Alliance SDK) that MyOaId asks.
// This host has no such service, so it answers, on the main thread, that there is no id.
package oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OaidProvider {

    public interface Listener {
        void onOaid(String oaid);
    }

    private OaidProvider() {
    }

    public static void request(Context context, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOaid(null));
    }
}
