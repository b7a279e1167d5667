/*
 * Receives WeChat's callbacks. Each arriving intent, first or new, goes through handle, after
 * which the SDK calls onReq or onResp. Every path ends in finish, so the screen never stays open.
 * Only login (SendAuth) answers reach DispatchManager.
 */
package com.cyvonex.dinotv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.login.listeners.wechat.WxSupport;
import cn.com.cyvonex.engine.suits.vklogincore.wx.DispatchManager;

/**
 * WeChat's answer to the app: hands the auth code of a login to DispatchManager (null when the user
 * denied or cancelled) and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the app's WeChat id, which the SDK needs in order to read the intent.
        api = WXAPIFactory.createWXAPI(this, WxSupport.APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent the SDK does not take as WeChat's gets no callback.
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
        // Any other response type only closes the screen.
        if (resp instanceof SendAuth.Resp) {
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // A denied, cancelled or failed login has a non-zero errCode and sends null.
            DispatchManager.getInstance().dispatchData(ok ? ((SendAuth.Resp) resp).code : null);
        }
        finish();
    }
}
