/*
 * Pays an order through WeChat. pay posts the order id with paytype 0 to the same unified order
 * URL the Alipay path uses, parses the reply JSON into a PayReq and hands it to the WeChat SDK
 * with sendReq. Outcomes go to one static listener shared by all instances. Within this class only
 * onFailure is ever called, either for a failed request or for an unreadable reply.
 */
package app.pay.wechat;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.ApiUrls;

import app.net.request.BaseApi;
import app.ui.HttpClient.HttpCallback;
import app.ui.HttpClient.HttpResult;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import framework.core.ActivityContext;

import java.util.HashMap;

import org.json.JSONObject;

public class WechatPayment extends BaseApi {


    static WechatPayListener listener;

    private WechatPayment(ActivityContext client) {
        // BaseApi's no-argument constructor is used and client is assigned right after, so client
        // is set before pay can run.
        super();
        this.client = client;
    }

    public static WechatPayment create(ActivityContext client) {
        return new WechatPayment(client);
    }

    public static void setListener(WechatPayListener listener) {
        WechatPayment.listener = listener;
    }

    public static WechatPayListener getListener() {
        return listener;
    }

    public void pay(final String id){
        String initUrl = ApiUrls.unifiedCoinOrderUrl;
        client.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderid", id);
        params.put("paytype", "0");
        params.put("app", client.stringResId(R.string.pay_source));
        params.put("notify", ApiUrls.notifyWxpayCoinOrderUrl);

        postRaw(initUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                // Loading closes first, so a parse failure below still leaves it closed.
                client.closeLoading();
                try {
                    JSONObject json = client.util().json().parse(result.getMessage());
                    // registerApp runs before sendReq so the SDK has an app id registered when the
                    // request is sent.
                    com.tencent.mm.opensdk.openapi.IWXAPI api = WXAPIFactory.createWXAPI(client.getContext(), null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                    // Each getString throws if its key is missing, so one absent field aborts the
                    // request and reaches the catch, which calls onFailure.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    api.sendReq(req);

                } catch (Exception e) {
                    if (getListener() != null) getListener().onFailure();
                }
            }

            @Override
            public void onFailure(HttpResult result) {
                client.closeLoading();
                if (getListener() != null) getListener().onFailure();
            }
        });
    }

    public interface WechatPayListener {
        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
