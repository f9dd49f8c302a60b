// Stands in for the IM SDK wrapper (imsdk.ImSdk) that starts the Tencent Cloud IM SDK; here it starts
// the in-process stand-in of com.tencent.imsdk.v2.V2TIMManager.
package imsdk;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;

import imcallback.ImInitListener;

public class ImSdk {
    private static final ImSdk instance = new ImSdk();

    public static ImSdk getInstance() {
        return instance;
    }

    /**
     * Fails for a missing context or an empty app id; the IM login works only after a success.
     */
    public void init(Context context, String appId, ImInitListener listener) {
        if (V2TIMManager.getInstance().initSDK(context, appId)) {
            listener.onInitSuccess();
        } else {
            listener.onInitFailure("init failed: no context or app id");
        }
    }
}
