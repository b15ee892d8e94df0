/*
 * Both entry points pass the incoming intent to IWXAPI.handleIntent, which calls back onReq or
 * onResp on this handler. When the SDK does not accept the intent, the activity finishes at once.
 * Requests coming from the WeChat side are not acted on and only close the screen.
 */
package com.wellelin.property.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellelin.property.MyConstants;
import com.wellelin.property.activity.LoginActivity;

/**
 * The WeChat SDK starts this class by name with its answer. A successful login answer is handed to
 * LoginActivity as an ActionOtherLogin broadcast; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, WChatConstants.APP_ID, false);
        if (!iwxapi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for a reused instance, while handleIntent is given the
        // new intent directly.
        setIntent(intent);
        if (!iwxapi.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled, denied or non-auth responses skip the broadcast and only finish. The
        // broadcast is local, so only receivers registered in this process get the code.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(MyConstants.ActionOtherLogin);
            intent.putExtra("loginType", LoginActivity.WChatLogin);
            intent.putExtra("code", ((SendAuth.Resp) baseResp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
