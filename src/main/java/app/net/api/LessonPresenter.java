/*
 * Loads lesson details and can show a cached copy before the network result. Logged-in users hit
 * the token URL through getCached. Guests hit the plain URL through getRaw, and the response is
 * cached under that URL. Both URLs carry the lesson id, the app version and the channel from
 * VersionChecker.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.response.unmix.LessonModel;

import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;
import app.ui.HttpClient;

public class LessonPresenter extends BaseApi {
    /**
     * Created once in the constructor and used to choose between the token URL and the guest URL.
     */
    AccountManager userManager;

    public LessonPresenter(ActivityContext client) {
        super(client);
        this.userManager = AccountManager.create(client);
    }

    public static LessonPresenter create(ActivityContext client) {
        return new LessonPresenter(client);
    }

    public void loadLesson(final String lessonId, final boolean showFromCache, final ResultCallback callback) {
        final VersionChecker versionChecker = VersionChecker.create(this.client);
        if (this.userManager.isAuth()) {
            final String tokenUrl = this.client.util().str().format(ApiUrls.lessonDetailTokenUrl, lessonId, this.client.appVersion(), versionChecker.getChannel());
            // The cache lookup runs only when showFromCache is true. delivered records whether a
            // cached LessonModel already reached the callback.
            boolean delivered = showFromCache && tryDeliverCache(callback, LessonModel.class, tokenUrl);
            getCached(tokenUrl, true, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // The flag passed is !delivered, which is true when no cached copy was
                    // delivered.
                    deliverTypedCached(callback, LessonModel.class, !delivered, result);
                }
            });
        } else {
            final String url = this.client.util().str().format(ApiUrls.lessonDetailUrl, lessonId, this.client.appVersion(), versionChecker.getChannel());
            boolean delivered = showFromCache && tryDeliverCache(callback, LessonModel.class, url);
            getRaw(url, new HttpClient.HttpCallback() {
                public void onFailure(HttpClient.HttpResult result) {
                    // A network failure delivers an empty result even when a cached copy was
                    // already shown.
                    deliverEmpty(callback);
                }

                public void onSuccess(HttpClient.HttpResult result) {
                    // deliverAndCache gets the same url, so a later call with showFromCache can
                    // find this response.
                    deliverAndCache(callback, LessonModel.class, url, !delivered, result);
                }
            });
        }
    }
}
