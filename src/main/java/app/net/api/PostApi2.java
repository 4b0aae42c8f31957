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
 * 内容接口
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
        HashMap<String,String> params = new HashMap<>();
        params.put("action",actionType);
        post(url, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverCachedOrResult(callback,result);
            }

        });
    }

    /**
     * 需要先登录
     */
    public void likePost(String id, final ResultCallback callback) {
        AccountManager manager = AccountManager.create(client);
        if (manager.requireLogin()) {
            HashMap<String,String> params = new HashMap<>();
            params.put("post_id",id);
            post(ApiUrls.buyUrl, params, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    deliverOptional(callback,result);
                }

            });
        }
    }

    public void loadFavorites(final ResultCallback callback) {
        getRaw(ApiUrls.coinConsumeUrl,new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverResponseTyped(callback, TaskReward.class, result);
            }
        });
    }

    public void loadPostsByUser(String 赞订单, ResultCallback callback) {
        sendAction(ApiUrls.changeDownloadCoinUrl, 赞订单, callback);
    }

    public void loadReplies(final ResultCallback callback) {

        getRaw(ApiUrls.coinRechargeTypeUrl, new HttpCallback() {
            @Override
            public void onFailure(HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpResult result) {
                deliverResponseTyped(callback, BonusItem.class, result);
            }
        });
    }

    public void loadPostsByCategory(String 赞订单, ResultCallback callback) {
        sendAction(ApiUrls.changeVipUrl, 赞订单, callback);
    }

    public void loadActionList(String 赞订单, final ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("action",赞订单);
        post(ApiUrls.createCoinOrderUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverTyped(callback,Order.class, result);
            }

        });
    }

    public void loadPostDetail(String path, final ResultCallback callback) {
        String url = client.util().string().format(ApiUrls.getOrderUrl,path);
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
