/*
 * Wallet requests: buying content with coins, listing consumption and recharge options, exchanging
 * coins for downloads or VIP, creating coin orders and loading one order. Most methods forward the
 * server's answer through BaseApi delivery helpers, choosing the model class per endpoint
 * (TaskReward, BonusItem or Order). exchangeDownloadCoin and exchangeVip share sendAction and
 * differ only in URL.
 */
package app.net.api;

import app.model.content.BonusItem;
import app.model.content.Order;
import app.model.content.TaskReward;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import com.bradevia.shuxue.app.ApiUrls;
import framework.core.ActivityContext;
import app.ui.HttpClient.HttpCallback;
import app.ui.HttpClient.HttpResult;

import java.util.HashMap;

/**
 * 钱包接口
 *
 */
public class PostApi2 extends BaseApi {

    public PostApi2(ActivityContext context) {
        super(context);
    }

    public static PostApi2 create(ActivityContext context) {
        return new PostApi2(context);
    }

    /**
     * 提交action请求的公共方法
     */
    void sendAction(String url, String actionType, final ResultCallback callback) {
        // Posts a single "action" field and passes only the response message on.
        HashMap<String,String> params = new HashMap<>();
        params.put("action",actionType);
        post(url, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverResponseMessage(callback,result);
            }

        });
    }

    /**
     * 需要先登录
     */
    public void buyWithCoins(String id, final ResultCallback callback) {
        // requireLogin is synchronous. When there is no session it opens the login screen and this
        // method returns without ever invoking the callback, so callers must not wait on it.
        AccountManager manager = AccountManager.create(client);
        if (manager.requireLogin()) {
            HashMap<String,String> params = new HashMap<>();
            // The item id is sent as post_id; deliverOptional passes the result on.
            params.put("post_id",id);
            post(ApiUrls.buyUrl, params, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    deliverOptional(callback,result);
                }

            });
        }
    }

    public void loadCoinConsumeItems(final ResultCallback callback) {
        // Transport failures give deliverEmpty; a reply is parsed as a list of TaskReward items.
        getRaw(ApiUrls.coinConsumeUrl,new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverTypedResponseList(callback, TaskReward.class, result);
            }
        });
    }

    public void exchangeDownloadCoin(String action, ResultCallback callback) {
        sendAction(ApiUrls.changeDownloadCoinUrl, action, callback);
    }

    public void loadRechargeTypes(final ResultCallback callback) {

        getRaw(ApiUrls.coinRechargeTypeUrl, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverTypedResponseList(callback, BonusItem.class, result);
            }
        });
    }

    public void exchangeVip(String action, ResultCallback callback) {
        sendAction(ApiUrls.changeVipUrl, action, callback);
    }

    public void createCoinOrder(String action, final ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        // Sends the same single action field as sendAction, but the reply is parsed as an Order
        // instead of just a message.
        params.put("action",action);
        post(ApiUrls.createCoinOrderUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverTyped(callback,Order.class, result);
            }

        });
    }

    public void loadOrder(String orderId, final ResultCallback callback) {
        // The order id is formatted into the URL, and the reply is parsed as one Order.
        String url = client.util().string().format(ApiUrls.getOrderUrl,orderId);
        getRaw(url, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverTypedResponse(callback, Order.class, result);
            }
        });
    }
}
