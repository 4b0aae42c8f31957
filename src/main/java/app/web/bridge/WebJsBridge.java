/*
 * Exposes methods to JavaScript running in a WebView; page script calls every method marked
 * @JavascriptInterface. The methods that touch the UI don't act directly: each registers a
 * callback under the event name "" with host.setEvent and then fires that event with
 * host.fireEvent("", true), so the work runs through the event center instead of on the thread
 * that calls JavaScript interface methods. The refresh callbacks look up the host as a
 * WebBrowserActivity and do nothing when that lookup returns null. openUrlInApp goes through
 * VersionChecker, and showImage opens an image preview.
 */
package app.web.bridge;

import android.webkit.JavascriptInterface;

import com.bradevia.shuxue.app.activity.main.WebBrowserActivity;

import lib.photo.viewer.preview.ui.ImagePreview;
import pull.refresh.widget.PullRefreshLayout;
import lib.refresh.view.RefreshFooterView;
import lib.refresh.view.RefreshHeaderView;

import framework.core.ActivityContext;
import framework.core.ui.BaseJsBridge;
import app.ui.EventCenter;

import java.util.ArrayList;
import java.util.Arrays;

public class WebJsBridge extends BaseJsBridge {
    /**
     * The VersionChecker is created once per bridge and is used only to open URLs in the app.
     */
    VersionChecker versionChecker;

    public WebJsBridge(ActivityContext client) {
        super(client);
        versionChecker = VersionChecker.create(client);
    }

    public static WebJsBridge create(ActivityContext client) {
        return new WebJsBridge(client);
    }


    void setHeaderMessage(String msg) {
        // Any exception from the chain of view lookups is printed and swallowed, so a failed
        // lookup leaves the message unchanged instead of reaching the caller.
        try {
            WebBrowserActivity activity = host.getActivity(WebBrowserActivity.class);
            if (activity != null)
                activity.getWebLayout().toView(PullRefreshLayout.class).getHeader(RefreshHeaderView.class).setMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void setFooterMessage(String msg) {
        try {
            WebBrowserActivity activity = host.getActivity(WebBrowserActivity.class);
            if (activity != null)
                activity.getWebLayout().toView(PullRefreshLayout.class).getFooter(RefreshFooterView.class).setMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @android.webkit.JavascriptInterface
    public void back() {
        // The page's back request finishes the host activity through the event callback.
        host.setEvent("", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage e) {
                host.finish();
            }
        });
        host.fireEvent("", true);
    }

    void setRefreshMessages(String msg) {
        // The same text goes to the footer first and then to the header.
        setFooterMessage(msg);
        setHeaderMessage(msg);
    }

    @android.webkit.JavascriptInterface
    public void fireEvent(String msg) {
        // The page's string is passed on unchanged as the event to fire.
        host.fireEvent(msg);
    }

    @android.webkit.JavascriptInterface
    public void loadDone() {
        host.setEvent("", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage e) {
                WebBrowserActivity activity = host.getActivity(WebBrowserActivity.class);
                if (activity != null)
                    activity.getWebLayout().refreshLoadMoreStop();
            }
        });
        host.fireEvent("", true);
    }

    @android.webkit.JavascriptInterface
    public void loadError(final String msg) {
        host.setEvent("", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage e) {
                WebBrowserActivity activity = host.getActivity(WebBrowserActivity.class);
                if (activity != null) {
                    // An error stops both the load-more and the pull-refresh animations and shows
                    // msg in the header and footer, whereas loadDone and loadSuccess stop only
                    // load-more.
                    activity.getWebLayout().refreshLoadMoreStop();
                    activity.getWebLayout().refreshStop();
                    setRefreshMessages(msg);
                }
            }
        });
        host.fireEvent("", true);
    }

    @android.webkit.JavascriptInterface
    public void loadSuccess() {
        host.setEvent("", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage e) {
                WebBrowserActivity activity = host.getActivity(WebBrowserActivity.class);
                if (activity != null)
                    activity.getWebLayout().refreshLoadMoreStop();
            }
        });
        host.fireEvent("", true);
    }

    @JavascriptInterface
    public void openUrlInApp(String url) {
        versionChecker.openUrl(url);
    }

    @JavascriptInterface
    public void showImage(String imgs, int selectIndex) {
        // Image URLs arrive as one comma-separated string, so a URL that itself contains a comma
        // is split in two; for example "a.jpg,b.jpg" with index 1 opens the preview on b.jpg.
        String[] images = imgs.split(",");
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.addAll(Arrays.asList(images));
        ImagePreview.Builder builder = new ImagePreview.Builder(host.getActivity());
        builder.setImages(urlList);
        // selectIndex is passed to the preview as given, without checking it against the number of
        // images.
        builder.setCurrentIndex(selectIndex);
        builder.setEnabled(true);
        builder.show();
    }
}
