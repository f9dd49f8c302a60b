package wechat;

import com.qualerel.common.CommonAppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's one WeChat API instance, registered with the app id on first use.
 */
public class WxApiManager {
    /** The app id the app is registered with at WeChat; the placeholder of this build. */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static WxApiManager sInstance;
    private IWXAPI wxApi;

    public static synchronized WxApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxApiManager();
        }
        return sInstance;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }
}
