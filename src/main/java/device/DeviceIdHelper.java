package device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Reads the device IMEI where the system still gives it: with the phone-state permission, and
 * only before Android 10. Otherwise the callback gets an empty id.
 */
public class DeviceIdHelper {

    public interface Callback {
        void succeed(String imei);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void getImeis(Context context, Callback callback) {
        String imei = "";
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null && manager.getImei() != null) {
                    imei = manager.getImei();
                }
            } catch (SecurityException e) {
                // Android 10 and later refuse the IMEI to ordinary apps.
            }
        }
        callback.succeed(imei);
    }
}
