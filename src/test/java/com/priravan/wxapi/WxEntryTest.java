/*
 * Delivers WeChat responses to the two entry activities as the WeChat app would, then checks what
 * each activity posts on the default EventBus and whether it finishes. fromWeChat turns a response
 * into a bundle, sends it through the SDK from a context that reports WeChat's package, and takes
 * the resulting intent back from Robolectric. Each test then builds the entry activity with that
 * intent. For the length of each test, the test instance subscribes to the bus and keeps every
 * post, in order, in posted.
 */
package com.priravan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.common.CommonAppContext;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import event.WxAuthEvent;
import testsupport.ServerRule;
import wechat.WxApiManager;

/** WeChat's answers, delivered with an intent built as the WeChat app builds it. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Both subscriber methods fill this in arrival order, so index 0 is the first post.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(WxAuthEvent event) {
        posted.add(event);
    }

    /**
     * Under EventBus's default event inheritance, subclasses such as PayResp that are posted
     * directly also arrive here.
     */
    @Subscribe
    public void on(BaseResp resp) {
        posted.add(resp);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this, the shared default bus would keep delivering to this instance during later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    /** The intent WeChat sends to the given entry screen with the response. */
    private static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        // Everything except the package name is delegated to the app context, so the intent that
        // send starts lands in that context's Robolectric shadow.
        Context weChat = new ContextWrapper(CommonAppContext.sInstance) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        Bundle bundle = new Bundle();
        // The response's fields reach the activity only through this bundle, so errCode, code and
        // prepayId must survive toBundle.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = CommonAppContext.sInstance.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WxApiManager.APP_ID;
        // Robolectric records the started activity instead of launching it, and the call below
        // retrieves it.
        MMessageActV2.send(weChat, args);
        // The WeChat app marks its own intents with this token.
        return shadowOf(CommonAppContext.sInstance).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void authOkPostsTheCodeAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertEquals("wx-code-1", ((WxAuthEvent) posted.get(0)).getCode());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void authDeniedToastsAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertEquals("授权失败", ServerRule.latestToast());
        // A denied authorization posts nothing: neither an auth event nor the raw response.
        assertTrue(posted.isEmpty());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultIsPostedAsIs() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1";
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
        // A cancelled payment is still posted, as the PayResp itself with its fields intact.
        assertEquals("prepay-1", ((PayResp) posted.get(0)).prepayId);
        assertTrue(entry.isFinishing());
    }
}
