// Stand-in for the Umeng common SDK (com.umeng.umsdk:common), whose classes fail the JVM's
// bytecode verifier (no stack map frames) and so cannot load under Robolectric.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Starts the analytics SDK. This stand-in sends nothing anywhere; it only logs.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init, device type " + deviceType);
    }
}
