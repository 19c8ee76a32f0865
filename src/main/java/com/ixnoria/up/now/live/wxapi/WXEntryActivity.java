/*
 * Entry activity that receives WeChat SDK callbacks. onCreate and onNewIntent both pass the intent
 * to the IWXAPI, which calls back onReq or onResp. An auth response is posted on the default
 * EventBus as a WeChatToken carrying the error code and the auth code. Every path ends by
 * finishing the activity.
 */
package com.ixnoria.up.now.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.event.WeChatToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权后按 SDK 约定打开 包名.wxapi.WXEntryActivity，
 * 把授权结果（SendAuth.Resp 的 code）作为 WeChatToken 发给等着的 AppActivity，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this callback rather than the
        // one that first started the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // 不是微信发来的回调：直接关闭
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug("微信回调  errCode " + resp.errCode);
        // Only auth responses are forwarded; any other response type just closes the page.
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new WeChatToken(resp.errCode, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
