/*
 * Fetches the collected-post list and adds or removes collected posts through BaseApi's
 * login-checked request path. List results are converted into ArticlePost models, while add and
 * remove report only the server's message, with code 1 on success and code 0 otherwise. Adding
 * asks AccountManager to require a login before anything is posted.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.model.content.ArticlePost;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;

import java.util.HashMap;

public class PostApi extends BaseApi {

    public PostApi(ActivityContext client) {
        super(client);
    }

    public static PostApi of(ActivityContext client) {
        return new PostApi(client);
    }

    /**
     * The result data is the ApiResponse parsed by request, which deliverTypedList unwraps into a
     * list of ArticlePost.
     */
    public void fetchCollections(int page, int size, final ResultCallback callback) {
        String url = client.util().strings().format(ApiUrls.collectionListUrl, new Object[]{page, size});
        get(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverTypedList(callback, ArticlePost.class, result);
            }
        });
    }

    public void collectArticle(ArticleModel article, final ResultCallback callback) {
        // Only the article's id is sent.
        addCollection(article.getId(), callback);
    }

    public void addCollection(String postId, final ResultCallback callback) {
        // When requireLogin returns false, nothing is posted and callback is never invoked.
        if (AccountManager.create(client).requireLogin()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("post_id", postId);
            post(ApiUrls.addCollectionUrl, params, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // A server success delivers its message with code 1; a server error or failed
                    // call delivers a message with code 0.
                    deliverResponseMessage(callback, result);
                }
            });
        }
    }

    public void removeCollection(String postId, final ResultCallback callback) {
        VersionChecker.create(client).getCachedConfig();
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        post(ApiUrls.removeCollectionUrl, params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                deliverResponseMessage(callback, result);
            }
        });
    }
}
