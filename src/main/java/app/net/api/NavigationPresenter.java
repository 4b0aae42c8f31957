/*
 * Loads banner and menu lists by type and opens the screen a banner points to. loadMenuByType
 * first delivers a cached response stored under the request URL. It then fetches from the network,
 * stores a successful raw body under that URL and delivers again, so callers may get two results.
 * loadItemByTitle picks one banner from a list by its title. openMenuItem turns a banner's url
 * string into an activity launch, a channel change or a URL open.
 */
package app.net.api;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.app.activity.main.ArticleDetailActivity;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.app.activity.main.CoinTaskActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayHistoryActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;
import com.bradevia.shuxue.app.activity.main.ResourceActivity;
import com.bradevia.shuxue.app.activity.main.ServiceCustomerActivity;

import app.model.content.Banner;
import app.net.model.ApiResponse;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import framework.core.ActivityContext;
import app.ui.HttpClient;

import java.util.List;

public class NavigationPresenter extends BaseApi {
    public NavigationPresenter(ActivityContext client) {
        super(client);
    }

    public static NavigationPresenter create(ActivityContext client) {
        return new NavigationPresenter(client);
    }

    /**
     * Returns the first banner whose title equals title exactly. A null or empty list, or no
     * match, gives null.
     */
    private Banner findItem(List<Banner> list, String title) {
        if (list != null && list.size() > 0) {
            for (Banner item : list) {
                if (item.getTitle().equals(title)) {
                    return item;
                }
            }
        }
        return null;
    }

    void loadMenuByType(int type, final ResultCallback callback) {
        final String url = this.client.util().str().format(ApiUrls.slideItemsUrl, type);
        // The cache key is the full request URL, so each menu type has its own cached copy.
        ApiResponse cached = ApiResponse.fromRaw(this.client, url);
        // A cached success is delivered at once and the network request still runs, so the
        // callback can fire twice.
        if (cached.isSuccess()) {
            deliverItems(cached.getModelList(Banner.class), callback);
        }
        getRaw(url, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(HttpClient.HttpResult result) {
                // Failure delivers an empty result even after a cached list was delivered.
                deliverEmpty(callback);
            }

            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                ApiResponse response = ApiResponse.parseResponse(client, result.getMessage());
                if (response.isSuccess()) {
                    // Only a successful body is stored, so a server error never replaces the
                    // cached copy.
                    client.prop(url, result.getMessage());
                    deliverItems(response.getModelList(Banner.class), callback);
                    return;
                }
                // A response that parses but is not a success passes the server's message on.
                deliverMessage(callback, response.getMessage());
            }
        });
    }

    void deliverItems(List<Banner> list, ResultCallback callback) {
        deliverData(callback, list);
    }

    /**
     * Dispatches on the url string. "lessonlist" is excluded first, because it would otherwise
     * match the "lesson" prefix below. The prefix forms use the second underscore-separated part:
     * "post_12" splits into "post" and "12" and opens article 12, while "post" with no underscore
     * opens nothing.
     */
    public void openMenuItem(Banner propBanner) {
        String[] parts;
        if (!propBanner.getUrl().equals("lessonlist")) {
            if (propBanner.getUrl().indexOf("post") == 0) {
                parts = propBanner.getUrl().split("_");
                if (parts.length >= 2) {
                    ArticleDetailActivity.open(parts[1]);
                }
            } else if (propBanner.getUrl().indexOf("file") == 0) {
                parts = propBanner.getUrl().split("_");
                if (parts.length >= 2) {
                    ResourceActivity.open(parts[1]);
                }
            } else if (propBanner.getUrl().indexOf("lesson") == 0) {
                parts = propBanner.getUrl().split("_");
                if (parts.length >= 2) {
                    LessonPlayerActivity.open(parts[1]);
                }
            } else if (propBanner.getUrl().equals("connect_service")) {
                ServiceCustomerActivity.open();
            } else if (propBanner.getUrl().equals("history")) {
                LessonPlayHistoryActivity.open();
            } else if (propBanner.getUrl().equals("vip")) {
                // The vip and task screens open only when requireLogin returns true.
                if (AccountManager.create(client).requireLogin()) {
                    CoinChangeActivity.open();
                }
            } else if (propBanner.getUrl().equals("task")) {
                if (AccountManager.create(client).requireLogin()) {
                    CoinTaskActivity.open();
                }
            } else if (this.client.util().str().isNotEmpty(propBanner.getUrl())) {
                if (propBanner.getUrl().indexOf("B") == 0) {
                    // The leading B is dropped, so "Bxyz" gives "xyz". That value goes through
                    // fillUrlTemplate and is saved as the channel, and nothing is opened.
                    String flag = propBanner.getUrl().substring(1, propBanner.getUrl().length());
                    String channel = ProfileApi.create(client).fillUrlTemplate(flag);
                    VersionChecker.create(client).setChannel(channel);
                    return;
                }
                VersionChecker.create(client).openUrl(propBanner.getUrl());
            }
        }
    }

    public void loadItemByTitle(final String title, final ResultCallback callback) {
        // Searches the same type-7 list that loadVipBanners returns. It may run twice, once for
        // cached data and once for network data.
        loadMenuByType(7, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    // The list is read as a raw List, relying on loadMenuByType having delivered a
                    // List of Banner.
                    List<Banner> items = result.getData(List.class);
                    Banner item = findItem(items, title);
                    if (item != null) {
                        deliverData(callback, item);
                        return;
                    }
                }
                // A failed load and a missing title both give an empty result. This can come after
                // a match from cached data was already delivered.
                deliverEmpty(callback);
            }
        });
    }

    /**
     * Each of these three methods only picks the type passed to loadMenuByType: 6 here, 8 for home
     * banners and 7 for VIP banners.
     */
    public void loadHomeMenu(ResultCallback callback) {
        loadMenuByType(6, callback);
    }

    public void loadHomeBanners(ResultCallback callback) {
        loadMenuByType(8, callback);
    }

    public void loadVipBanners(ResultCallback callback) {
        loadMenuByType(7, callback);
    }
}
