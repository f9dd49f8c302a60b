/*
 * Application subclass that sets up the app process. onCreate always runs AppInit, but it runs
 * initSdk only once the first-use flag has been cleared; on first use, LauncherActivity clears
 * that flag and calls initSdk itself after the user accepts the privacy dialog. initSdk configures
 * toasts, logging, crash reporting, the IM manager, the channel name, analytics, the IM SDK and
 * the default pull-to-refresh header and footer. It then registers the push-notification handler
 * with TUICore. The handler field is created once and kept, so each later initSdk call registers
 * that same object again.
 */
package com.calrazo;

import json.GsonHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.ToastStyle;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import startup.AppInit;
import imcallback.ImInitListener;
import imsdk.ImSdk;

import toast.SdkInitializer;
import toast.SdkInterceptor;

import im.ImManager;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import user.UserManager;

public class AppContext extends CommonAppContext {

    /**
     * Default header factory for every SmartRefreshLayout; the layout argument is not used.
     */
    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    /**
     * Default footer factory; each call builds a new footer with its drawable size set to 20.
     */
    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        ClassicsFooter footer = new ClassicsFooter(context);
        footer.setDrawableSize(20.0F);
        return footer;
    }
    /**
     * Set in onCreate before initSdk can run, so the push handler and LauncherActivity can reach
     * the running application through it.
     */
    public static AppContext instance;
    /** The one push handler, registered again (as the same object) on each initSdk. */
    private ITUINotification pushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInit.init(this);
        // On the very first launch the SDKs stay off here; LauncherActivity starts them once the
        // user agrees.
        if (!UserManager.getAppIsFirstUse()) {
            initSdk();
        }
    }

    public void initSdk() {
        Log.e("初始化", "---------" + System.currentTimeMillis());
        SdkInitializer.init(this, new ToastStyle());
        SdkInitializer.setDebugMode(false);
        SdkInitializer.setInterceptor(new SdkInterceptor());
        L.setDeBug(false);

        CrashReport.initCrashReport(this);
        CrashReport.setAppVersion(this, UserManager.getInstance().getVersion());

        ImManager.getInstance().init();


        // The channel is a fixed literal, lowercased and then stripped of each listed substring in
        // turn. For example, removing "lianyue" from "yingyongbaolianyue" leaves "yingyongbao".
        // "miaohuanainew" is removed before "miaohuanai" because the shorter pattern first would
        // leave a stray "new". replaceAll takes regexes, but none of these patterns contain
        // special characters.
        UserManager.channel = "yingyongbaoLianyue".toLowerCase()
                .replaceAll("fjlyh", "")
                .replaceAll("lianyue", "")
                .replaceAll("xunai", "")
                .replaceAll("xiangban", "")
                .replaceAll("miaohuanainew", "")
                .replaceAll("momiliao", "")
                .replaceAll("momiyue", "")
                .replaceAll("miaohuanai", "")
                .replaceAll("suyuehui", "");

        // Analytics starts with no push secret and collects page views automatically.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //初始化腾讯云IM
        ImSdk.getInstance().init(this, "YOUR_IM_SDK_APP_ID", new ImInitListener() {
            // Both init outcomes are ignored; the failure message is neither logged nor shown.
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(String msg) {

            }
        });

        //统一配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createFooter(context, layout));

        // Every push-notification event reruns initSdk and inSdk before routing. An ext holding a
        // user's JSON logs into IM as the stored uid, then opens a chat with that user. An empty
        // or malformed ext, a null parse result, or any other key or subKey opens MainActivity.
        if (pushHandler == null) pushHandler = (key, subKey, param) -> {
            // Because the handler calls initSdk, a notification that arrives before the SDKs were
            // started still brings them up; that call also registers this same handler again.
            initSdk();

            sInstance.inSdk();
            if ("TIMPushNotifyEvent".equals(key)) {
                if ("TIMPushNotifyEvent".equals(subKey) && param != null) {
                    String ext = (String) param.get("ext");
                    if (TextUtils.isEmpty(ext)) {
                        MainActivity.forward(instance);
                        return;
                    }
                    UserBean user;
                    try {
                        // A parse error is caught so bad JSON falls back to MainActivity. Gson
                        // also yields null for a JSON "null" text, and the check below handles
                        // that the same way.
                        user = GsonHolder.getSingletonGson().fromJson(ext, UserBean.class);
                    } catch (JsonParseException e) {
                        user = null;
                    }
                    if (user != null) {
                        String myUid = UserManager.getInstance().getUid();

                        // Logs into IM with the uid stored on this device before the chat opens;
                        // the user parsed from ext only picks the chat partner.
                        ImManager.getInstance().loginImClient(myUid);
                        ChatRoomActivity.forward(instance, user, user.isFollowing(), user.isBlacking(), false);
                    } else {
                        MainActivity.forward(instance);
                    }
                } else {
                    MainActivity.forward(instance);
                }
            } else {
                MainActivity.forward(instance);
            }
        };
        TUICore.registerEvent("TIMPushNotifyEvent", "TIMPushNotifyEvent", pushHandler);
    }

}
