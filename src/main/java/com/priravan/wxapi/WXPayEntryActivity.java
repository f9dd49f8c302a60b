/*
 * Receives WeChat payment callbacks and forwards them unchanged. Each incoming intent goes to the
 * shared IWXAPI, and onResp posts the whole BaseResp on EventBus for subscribers to read the
 * result, then finishes.
 */
package com.priravan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.qualerel.common.utils.L;

import wechat.WxApiManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WxApiManager.getInstance().getWxApi();
        // Guarded because the shared API may be null, in which case neither onReq nor onResp runs.
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        L.e("--------onReq111");
    }

    @Override
    public void onResp(BaseResp resp) {
        L.e("--------onResp111");
        // The raw response is posted without checking errCode, so subscribers must tell success,
        // cancel and failure apart themselves.
        EventBus.getDefault().post(resp);
        finish();
    }
}
