/*
 * Pays an order through Alipay in two stages. pay posts the order id with paytype 1 to the unified
 * order URL. On success it passes the server's message as the order string to PayTask.payV2 on a
 * new thread, because that call blocks. The result map comes back to the handler with what 1,
 * which turns the status into 1, -1 or 0 for the shared static callback; a failed request reports
 * 0 with a null result.
 */
package app.pay.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.ApiUrls;

import app.net.request.BaseApi;
import app.ui.HttpClient.HttpCallback;
import app.ui.HttpClient.HttpResult;

import framework.core.ActivityContext;

import java.util.HashMap;
import java.util.Map;

public class AlipayPayment extends BaseApi {


    public static AlipayPayment create(ActivityContext client) {
        return new AlipayPayment(client);
    }

    public AlipayPayment(ActivityContext client) {
        super(client);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * instances must be created on a thread with a Looper, normally the main one, for
     * handleMessage to run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1: 支付结果消息
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.parse();
                int ret = -1;
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    ret = 1;
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    if (TextUtils.equals(resultInfo, "6001")) {
                        ret = -1;// 用户中途取消
                    } else {
                        ret = 0;// 其他失败原因
                    }
                }

                if (callback != null) {
                    callback.onFinish(ret, payResult);
                }

            }
        }
    };

    /**
     * Because the field is static, every instance shares one callback and the last setCallback
     * wins. handler and onFailure read it at delivery time, and a null callback drops the result.
     */
    static PayCallback callback = null;


    /**
     * 调起支付
     */
    public void pay(final String id) {
        String initUrl = ApiUrls.unifiedCoinOrderUrl;
        // Loading opens here and is closed in both onSuccess and onFailure before any further
        // work.
        client.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderid", id);
        params.put("paytype", "1");
        params.put("app", client.stringResId(R.string.pay_source));
        params.put("notify", ApiUrls.notifyAlipayCoinOrderUrl);
        postRaw(initUrl, params, new HttpCallback() {

            @Override
            public void onSuccess(HttpResult result) {
                client.closeLoading();
                final String payInfo = result.getMessage();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(
                                client.getActivity());
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // sendMessage hands the result map back to the handler's thread, where
                        // handleMessage reads it.
                        handler.sendMessage(msg);
                    }
                };
                // 在子线程中调起支付，结果通过 handler 回到主线程
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFailure(HttpResult result) {
                client.closeLoading();
                if (callback != null) {
                    callback.onFinish(0, null);
                }
            }
        });

    }

    public interface PayCallback {
        void onFinish(int type, PayResult payResult);
    }


}
