/*
 * Fetches pages of the user's orders and cancels an order. Both are GET requests whose results go
 * to the caller's callback.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;

import app.model.content.Order;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;

/**
 * Order list paging and order cancelling.
 */
public class ItemListPresenter extends BaseApi {
    private ItemListPresenter(ActivityContext activityContext) {
        super(activityContext);
    }

    public static ItemListPresenter create(ActivityContext activityContext) {
        return new ItemListPresenter(activityContext);
    }

    /**
     * pageNo and pageSize are formatted into orderListUrl as given, and the response is converted
     * to a list of Order.
     */
    public void loadOrders(int pageNo, int pageSize, final ResultCallback callback) {
        String listUrl = client.util().str().format(ApiUrls.orderListUrl, pageNo, pageSize);
        get(listUrl, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverTypedList(callback, Order.class, result);
            }
        });
    }

    public void cancelOrder(String orderId, final ResultCallback resultCallback) {
        // Cancelling is a GET with the order id in the URL, and only the response message is
        // forwarded.
        String apiUrl = this.client.util().str().format(ApiUrls.cancelOrderUrl, orderId);
        get(apiUrl, result -> deliverResponseMessage(resultCallback, result));
    }
}
