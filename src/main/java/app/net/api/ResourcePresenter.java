/*
 * Loads resource details, always delivering any cached copy first and then the network result.
 * Logged-in users use the token URL through getCached. Guests use the plain article URL through
 * getRaw, and the response is cached under that URL. The delivered flag keeps a failed request
 * from replacing a cached copy that was already shown.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.response.unmix.ResourceModel;

import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;
import app.ui.HttpClient;

public class ResourcePresenter extends BaseApi {
    public ResourcePresenter(ActivityContext activityContext) {
        super(activityContext);
    }

    public static ResourcePresenter create(ActivityContext activityContext) {
        return new ResourcePresenter(activityContext);
    }

    public void loadResources(String id, final ResultCallback callback) {
        // The plain URL is built before the auth check but is used only on the guest path.
        final String apiUrl = this.client.util().str().format(ApiUrls.articleDetailUrl, id);
        AccountManager accountManager = AccountManager.create(this.client);
        if (accountManager.isAuth()) {
            final String tokenUrl = this.client.util().str().format(ApiUrls.articleDetailTokenUrl, id);
            // Unlike LessonPresenter, there is no option to skip the cache, so the lookup always
            // runs.
            final boolean delivered = tryDeliverCache(callback, ResourceModel.class, tokenUrl);
            getCached(tokenUrl, true, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // A failed request after a cached copy delivers nothing more.
                    if (!delivered || result.isSuccess()) {
                        deliverTypedCached(callback, ResourceModel.class, delivered, result);
                    }
                }
            });
            // This return keeps the guest request from also running for a logged-in user.
            return;
        }
        final boolean delivered = tryDeliverCache(callback, ResourceModel.class, apiUrl);
        getRaw(apiUrl, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(HttpClient.HttpResult httpResult) {
                // Failure delivers an empty result only when no cached copy was delivered.
                if (!delivered) {
                    deliverEmpty(callback);
                }
            }

            @Override
            public void onSuccess(HttpClient.HttpResult httpResult) {
                // The same apiUrl is the cache key, so the next call's tryDeliverCache finds this
                // response.
                deliverAndCache(callback, ResourceModel.class, apiUrl, delivered, httpResult);
            }
        });
    }
}
