/*
 * Receives WeChat pay results. onCreate builds an IWXAPI with the app id taken from WxPayManager
 * and passes the launching Intent to it, and onNewIntent does the same for each later Intent. The
 * SDK then calls back onResp. For pay responses, onResp turns the error code into a message,
 * reports success or failure to WxPayManager and closes the activity.
 */
package com.albevo.fm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.albevo.fm.R;
import com.albevo.player.wxapi.pay.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // api must exist before handleIntent runs here, and onNewIntent reuses the same instance.
        api = WXAPIFactory.createWXAPI(this, WxPayManager.Companion.getInstance().getAppId());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest Intent instead of the one the
        // activity was created with.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    /**
     * 微信支付的回调
     */

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled. Any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            String msg = "";
            // ERR_OK and any unlisted code leave msg empty. Success is judged separately by
            // errCode == 0, which is ERR_OK's value.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    msg = getString(R.string.wechat_pay_error_msg);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = getString(R.string.wechat_pay_cancel);
                    break;
            }
            WxPayManager.Companion.getInstance().onPayResult(resp.errCode == 0, msg);
            finish();
        }
    }
}
