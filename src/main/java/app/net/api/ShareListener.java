package app.net.api;

import app.net.request.callback.ResultCallback;
import c.a.a.b_2;
import c.a.a.c_2;

import java.util.HashMap;

/**
 * Errors are reported at once. Success is reported only after the "share_article" menu lookup
 * finishes.
 */
class ShareListener implements c_2 {
    final ArticlePresenter presenter;
    final ResultCallback callback;

    ShareListener(ArticlePresenter presenter, ResultCallback resultCallback) {
        this.presenter = presenter;
        this.callback = resultCallback;
    }

    public void a(b_2 platform, int i, Throwable th) {
        presenter.deliverMessage(callback, "分享出错");
    }

    public void a(b_2 platform, int i, HashMap<String, Object> hashMap) {
        MenuApi.create(this.presenter.client).loadMenuByKey("share_article", new ShareRewardCallback(this));
    }
}
