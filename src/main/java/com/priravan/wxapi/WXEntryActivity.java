/*
 * Receives WeChat SDK callbacks for login and sharing. The intent from onCreate or onNewIntent
 * goes to the shared IWXAPI, which calls onReq or onResp. A successful login response posts its
 * auth code on EventBus as a WxAuthEvent. A cancelled or denied result shows a share-failure or
 * authorization-failure toast. Every response finishes the activity.
 */
package com.priravan.wxapi;

import event.WxAuthEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.ToastUtil;

import json.GsonHolder;

import wechat.WxApiManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WxApiManager.getInstance().getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest WeChat callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        L.e("--------onReq---", GsonHolder.getSingletonGson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.e("--------onResp----" + GsonHolder.getSingletonGson().toJson(baseResp));
        // Error codes other than the three handled here finish with no toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only login responses carry an auth code; successful shares arrive here too
                if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    // The code is delivered only to EventBus subscribers registered at this
                    // moment; a plain post with none registered is not kept.
                    EventBus.getDefault().post(new WxAuthEvent(code));
                    L.e("--------code: "+code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // type 2 is a share response
                if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
                    ToastUtil.show("分享失败");
                } else {
                    ToastUtil.show("授权失败");
                }
                break;
        }
        // Finishes on every response so this entry screen does not stay on the back stack.
        finish();
    }
}
