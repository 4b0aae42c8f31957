/*
 * Loads article lists, recommendations and single articles from the server and reports them
 * through ResultCallback, often twice: first a copy stored earlier under the request address, then
 * the network result. Each fetch method builds its address by formatting an ApiUrls template,
 * keeps successful responses under that same address, and reads them back through
 * ApiResponse.fromRaw or the BaseApi cache helpers. A failed request itself arrives as an empty
 * result, while an error reported by the server arrives as a message result. Article details go
 * through the login-checked, token-filling request path when the account is authenticated.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.net.model.ApiResponse;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;
import app.ui.HttpClient;

public class ArticleApi extends BaseApi {

    public ArticleApi(ActivityContext client) {
        super(client);
    }

    public static ArticleApi of(ActivityContext client) {
        return new ArticleApi(client);
    }

    /**
     * Always allows a stored copy to be delivered before the network result.
     */
    public void fetchArticles(int page, int size, String cate, int type, ResultCallback callback) {
        fetchArticlesCached(page, size, cate, type, true, callback);
    }

    public void fetchArticlesCached(int page, int size, String cate, int type,
            final boolean fromCache, final ResultCallback callback) {
        final String url = client.util().strings().format(ApiUrls.articleListUrl, page, size, cate, type);
        // When caching is allowed and a stored list parses successfully, it is delivered at once
        // marked cached, and hit records that so the network result below can be flagged.
        final boolean hit = fromCache ? tryDeliverTypedCache(ArticleModel.class, url, callback) : false;

        getRaw(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                ApiResponse json = ApiResponse.parseResponse(ArticleApi.this.client, result.getMessage());
                if (json.isSuccess()) {
                    // Stores the raw body, not the parsed list, so the next call's fromRaw can
                    // parse it again.
                    ArticleApi.this.client.prop(url, result.getMessage());                    
                    // The fresh list carries hit as its cached flag, so it is marked cached
                    // whenever a stored copy was delivered first.
                    deliverDataCached(callback, json.getModelList(ArticleModel.class), hit);
                } else {
                    deliverMessage(callback, json.getMessage());
                }
            }

            @Override
            public void onFailure(HttpClient.HttpResult result) {
                // A failed request reports an empty result, even if a stored list was already
                // delivered.
                deliverEmpty(callback);
            }
        });
    }

    /**
     * Only the first page is read from and written to the store, so later pages always come from
     * the network alone.
     */
    public void fetchArticlePage(String cate, final int page, int pageSize, final ResultCallback callback) {
        final String url = client.util().strings().format(ApiUrls.appHomeListUrl, page, pageSize, cate);

        if (page == 1) {
            ApiResponse cached = ApiResponse.fromRaw(client, url);
            if (cached.isSuccess()) {                
                // Stored page-one data is delivered before the request, and the network result
                // follows as a second, uncached delivery.
                deliverData(callback, cached.getModelList(ArticleModel.class));
            }
        }

        getRaw(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                ApiResponse json = ApiResponse.parseResponse(ArticleApi.this.client, result.getMessage());
                if (json.isSuccess()) {
                    if (page == 1) {
                        // Stores page 1 only, matching the read above.
                        ArticleApi.this.client.prop(url, result.getMessage());                    
                    }
                    
                    deliverData(callback, json.getModelList(ArticleModel.class));
                } else {
                    deliverMessage(callback, json.getMessage());
                }
            }

            @Override
            public void onFailure(HttpClient.HttpResult result) {
                deliverEmpty(callback);
            }
        });
    }

    public void fetchRecommended(String cate, int type, final ResultCallback callback) {
        final String url = client.util().strings().format(ApiUrls.appHomeRecommendUrl, type, cate);

        boolean nothingCached = true;
        ApiResponse cached = ApiResponse.fromRaw(client, url);
        if (cached != null && cached.isSuccess()) {            
            deliverData(callback, cached.getModelList(ArticleModel.class));
            nothingCached = false;
        }
        
        // Fresh data is only delivered when nothing was served from the cache.
        final boolean deliverFresh = nothingCached;
        getRaw(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                ApiResponse json = ApiResponse.parseResponse(ArticleApi.this.client, result.getMessage());
                if (json.isSuccess()) {
                    // The stored copy is refreshed even when this result is not delivered, so the
                    // next call serves this data from the store.
                    json.saveProp(url);
                    if (deliverFresh) {
                        deliverData(callback, json.getModelList(ArticleModel.class));                        
                    }
                } else {
                    // Server errors and failed requests still reach the callback after a cached
                    // delivery.
                    deliverMessage(callback, json.getMessage());
                }
            }

            @Override
            public void onFailure(HttpClient.HttpResult result) {
                deliverEmpty(callback);
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks ignore the outcome and the caller is never notified.
     */
    public void recordView(String articleId) {
        String apiUrl = client.util().strings().format(ApiUrls.addHitUrl, new Object[]{articleId});
        getRaw(apiUrl, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpClient.HttpResult result) {
            }

            @Override
            public void onFailure(HttpClient.HttpResult result) {
            }
        });
    }

    public void fetchArticle(final String articleId, final boolean cached, final ResultCallback callback) {
        VersionChecker bridge = VersionChecker.create(client);
        AccountManager manager = AccountManager.create(client);
        
        // Address used without a login; its raw response is stored under it.
        final String url = client.util().strings().format(ApiUrls.articleDetailUrl, articleId, client.appVersion(), bridge.getChannel());
        if (manager.isAuth()) {
            // Logged-in address; this branch's cache is keyed by this formatted template, not by
            // the token-filled address, because request stores under the address it receives.
            final String updatedUrl = client.util().strings().format(ApiUrls.articleDetailTokenUrl, articleId, client.appVersion(), bridge.getChannel());
            if (cached) {
                tryDeliverCache(callback, ArticleModel.class, updatedUrl);
            }
            
            // getCached runs through request, which checks the login again, fills in the token and
            // hands back the parsed ApiResponse as the result data, so it is unwrapped here.
            getCached(updatedUrl, true, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    if (result.isSuccess()) {
                        ApiResponse json = result.getData(ApiResponse.class);
                        if (json.isSuccess()) {
                            deliverData(callback, json.getModel(ArticleModel.class));
                        } else {
                            deliverMessage(callback, json.getMessage());
                        }
                    } else {
                        // A failed HTTP call arrives here from request as an empty result, and its
                        // message is forwarded as is.
                        deliverMessage(callback, result.getMessage());
                    }
                }
            });
        } else {       
            if (cached) {
                // Without a login the stored copy under the plain address is used.
                tryDeliverCache(callback, ArticleModel.class, url);
            }
            
            getRaw(url, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(HttpClient.HttpResult result) {
                    ApiResponse json = ApiResponse.parseResponse(ArticleApi.this.client, result.getMessage());
                    if (json.isSuccess()) {
                        ArticleApi.this.client.prop(url, result.getMessage());                    
                        deliverData(callback, json.getModel(ArticleModel.class));
                    } else {
                        deliverMessage(callback, json.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpClient.HttpResult result) {
                    deliverEmpty(callback);
                }
            });
        }       
    }

}
