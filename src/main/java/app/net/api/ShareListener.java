/*
 * Passes share-sheet events from ArticlePresenter.shareArticle back to the caller's
 * ResultCallback, adding a task call on success.
 */
package app.net.api;

import app.net.request.callback.ResultCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Errors are reported at once. Success is reported only after the "share_article" task call
 * finishes.
 */
class ShareListener implements PlatformActionListener {
    /**
     * Both fields are read by ShareRewardCallback to deliver the final message.
     */
    final ArticlePresenter presenter;
    final ResultCallback callback;

    ShareListener(ArticlePresenter presenter, ResultCallback resultCallback) {
        this.presenter = presenter;
        this.callback = resultCallback;
    }

    public void onError(Platform platform, int action, Throwable t) {
        presenter.deliverMessage(callback, "分享出错");
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The task call uses the presenter's client, and its result ends in a success message
        // whether the task succeeds or not.
        MenuApi.create(this.presenter.client).doTask("share_article", new ShareRewardCallback(this));
    }
}
