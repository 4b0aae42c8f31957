package com.bradevia.shuxue.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.wechat.WechatPayment;
import app.ui.activity.BaseActivity;

/**
 * WeChat starts this screen with a payment's outcome; it hands the outcome to the listener that
 * CoinOrderActivity set on WechatPayment, then closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    IWXAPI api;

    @Override
    protected void onInit() {
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected int onLayout() {
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WechatPayment.getListener() != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WechatPayment.getListener().onSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WechatPayment.getListener().onCancel();
            } else {
                WechatPayment.getListener().onFailure();
            }
        }
        finish();
    }
}
