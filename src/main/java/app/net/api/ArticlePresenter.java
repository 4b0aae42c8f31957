/*
 * Builds and shows share sheets and fetches share settings. shareByType chains the steps: it shows
 * a loading indicator, fetchShareInfo asks the server for a ShareConfig keyed by user id and share
 * type, and shareWithInfo fills a OnekeyShare sheet from that config and reports the outcome.
 * shareArticle fills the sheet from an article instead. loadLessonShareInfo fetches lesson share
 * settings, but only for a logged-in user. Results reach the caller's ResultCallback through
 * BaseApi's deliver helpers or through ShareListener.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.prop.UserModel;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.model.content.ShareConfig;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;
import app.ui.HttpClient;

import java.util.HashMap;

public class ArticlePresenter extends BaseApi {
    public ArticlePresenter(ActivityContext client) {
        super(client);
    }

    public static ArticlePresenter create(ActivityContext client) {
        return new ArticlePresenter(client);
    }

    /**
     * Login is checked before any request. A guest gets the not-logged-in message and no request
     * is sent; otherwise the lesson id is formatted into lessonShareInfoUrl.
     */
    public void loadLessonShareInfo(int id, final ResultCallback callback) {
        AccountManager accountManager = AccountManager.create(this.client);
        if (accountManager.getUser() != null) {
            get(this.client.util().str().format(ApiUrls.lessonShareInfoUrl, id), new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // The response is converted to ShareConfig before it reaches the caller.
                    deliverTyped(callback, ShareConfig.class, result);
                }
            });
        } else {
            deliverMessage(callback, "你还没有登录！");
        }
    }

    /**
     * Success goes through ShareListener, which does the share task before reporting. The
     * image is a fixed URL, not one taken from the model.
     */
    public void shareArticle(ArticleModel model, ResultCallback callback) {
        cn.sharesdk.onekeyshare.OnekeyShare shareParams = new cn.sharesdk.onekeyshare.OnekeyShare();
        shareParams.setTitle(model.getTitle());
        shareParams.setTitleUrl(model.getDetailUrl());
        shareParams.setUrl(model.getDetailUrl());
        shareParams.setText(model.getExcerpt());
        shareParams.setCallback(new ShareListener(this, callback));
        shareParams.setImageUrl("http://res.app-host.example/upload/20200303/45e20cdebe2d2997fb7964749d30728f.png");
        shareParams.setComment(model.getExcerpt());
        // The sheet is shown with the client's Context, and nothing is reported until the share
        // completes or fails.
        shareParams.show(this.client.getContext());
    }

    public void shareWithInfo(ShareConfig info, final ResultCallback callback) {
        cn.sharesdk.onekeyshare.OnekeyShare shareParams = new cn.sharesdk.onekeyshare.OnekeyShare();
        shareParams.setTitle(info.getShareTitle());
        // An empty image string leaves the sheet's image unset rather than setting a blank URL.
        if (client.util().str().isNotEmpty(info.getShareImage())) {
            shareParams.setImageUrl(info.getShareImage());
        }
        String url = info.getShareUrl();
        // For a logged-in user the URL goes through fillUrlTemplate; a guest gets the raw share
        // URL.
        if (AccountManager.create(client).getUser() != null) {
            url = ProfileApi.create(client).fillUrlTemplate(info.getShareUrl());
        }
        // With a null URL the title URL and link stay unset, so the sheet has only its title, text
        // and any image.
        if (url != null) {
            shareParams.setTitleUrl(url);
            shareParams.setUrl(url);
        }
        shareParams.setText(info.getShareDescription());
        shareParams.setTitle(info.getShareTitle());
        // Unlike shareArticle, this listener reports success directly with no task call, so no
        // reward message can result.
        shareParams.setCallback(new cn.sharesdk.framework.PlatformActionListener() {
            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int action, Throwable t) {
                deliverMessage(callback, "分享出错");
            }

            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> res) {
                deliverSuccessMessage(callback, "分享成功！");
            }
        });
        shareParams.show(client.getContext());
    }

    /**
     * The request goes through client.get rather than BaseApi.get, so the raw HttpResult is
     * handled here: failure gives an empty result and success is parsed into ShareConfig.
     */
    public void fetchShareInfo(String shareType, final ResultCallback callback) {
        UserModel user = AccountManager.create(client).getUser();
        // Guests use user id 0, e.g. format(shareInfoUrl, 0, "app").
        String requestUrl = client.util().str().format(ApiUrls.shareInfoUrl, 0, shareType);
        // A logged-in user's id replaces the guest 0. For example, id 42 with type "app" formats
        // shareInfoUrl with 42 and "app".
        if (user != null) {
            requestUrl = client.util().str().format(ApiUrls.shareInfoUrl, user.getId(), shareType);
        }
        client.get(requestUrl, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(HttpClient.HttpResult result) {
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                deliverTypedResponse(callback, ShareConfig.class, result);
            }
        });
    }

    public void shareAppLink(ResultCallback callback) {
        shareByType("app", callback);
    }

    public void shareByType(String shareType, final ResultCallback callback) {
        // The indicator opened here is closed first thing in the callback, so it closes on both
        // success and failure.
        client.openLoading();
        fetchShareInfo(shareType, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                client.closeLoading();
                // Only a successful fetch goes on to the share sheet. A failed one reports an
                // empty result and drops the server's message.
                if (result.isSuccess()) {
                    ShareConfig shareConfig = result.getData(ShareConfig.class);
                    shareWithInfo(shareConfig, callback);
                    return;
                }
                deliverEmpty(callback);
            }
        });
    }

    public void shareInvite(ResultCallback callback) {
        // The type key is sent exactly as spelled. Changing it changes the request.
        shareByType("invate", callback);
    }
}
