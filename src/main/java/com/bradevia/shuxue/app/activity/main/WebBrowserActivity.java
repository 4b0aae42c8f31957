/*
 * Hosts a pull-to-refresh web layout that loads either a URL or raw HTML taken from the intent,
 * with a title, a close button and back-key navigation through the web history. onInit reads the
 * extras, installs the refresh, load-more, title and image listeners and the JS bridge named YP,
 * then calls refreshUrl. Links accepted by isUrl go to VersionChecker when their query has
 * openNewWindow=1. Other such links go through href, which stores currentUrl and re-applies the
 * pull and load-more flags from that URL's query.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.base.NavBaseActivity;

import app.util.StringCollector;
import app.web.bridge.VersionChecker;
import app.web.bridge.WebJsBridge;

import framework.core.BaseView;

import java.util.Map;

import max.main.android.widget.MWebLayout;

public class WebBrowserActivity extends NavBaseActivity {
    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";
    public static final String STRING_EXTRA_HTML = "STRING_EXTRA_HTML";
    public static final String STRING_EXTRA_TITLE = "STRING_EXTRA_TITLE";

    @Override
    protected int onLayout() {
        return R.layout.activity_web_browser;
    }

    BaseView wlMain;
    WebJsBridge javaScriptManager;

    /**
     * Pull-to-refresh reloads whatever this holds. When it is empty, refreshUrl loads the HTML
     * extra instead.
     */
    String currentUrl = "";
    String title = "";

    void href(String url){
        currentUrl = url;
        wlMain.webLoadUrl(url);
        enablePull();
        supportLoadMore(url);
    }

    /**
     * Disables pull down, pull up and visible load-more, and switches load-more to silent, when
     * the query has disablePull=1 or the lowercased URL contains one of the listed fragments.
     * Otherwise it turns all three back on, so each href overrides the previous page's setting.
     * For example, ?disablePull=1 disables pulling, while ?disablePull=0 leaves it enabled.
     */
    void enablePull(){
        Map<String,String> query = max.util().url().parseQuery(currentUrl);
        if ((query.containsKey("disablePull")&&query.get("disablePull").equals("1"))
                ||currentUrl.toLowerCase().indexOf("tuan.portal.example")>=0
                ||currentUrl.toLowerCase().indexOf("/zhuanjia/service/mastercomments")>=0
                ||currentUrl.toLowerCase().indexOf("sns.portal.example")>=0
        ){
            wlMain.toView(MWebLayout.class).setEnableScrollPullDown(false);
            wlMain.toView(MWebLayout.class).setEnableScrollPullUp(false);
            wlMain.toView(MWebLayout.class).setSilenceLoadMore(true);
        }else{
            wlMain.toView(MWebLayout.class).setEnableScrollPullDown(true);
            wlMain.toView(MWebLayout.class).setEnableScrollPullUp(true);
            wlMain.toView(MWebLayout.class).setSilenceLoadMore(false);
        }
    }

    public BaseView getWebLayout(){
        return wlMain;
    }

    @Override
    protected void onInit() {
        showNavBar();
        showNavBarLeftButton(R.mipmap.nav_icon_close, new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                finish();
            }
        });

        javaScriptManager = WebJsBridge.create(max);

        Intent intent = getIntent();
        String url = intent.getStringExtra(STRING_EXTRA_URL);
        String html = intent.getStringExtra(STRING_EXTRA_HTML);

        title = intent.getStringExtra(STRING_EXTRA_TITLE);

        // The title extra is shortened to 26 characters for the nav bar. If it is empty, the
        // page's own title is used once loading finishes.
        setNavBarTitle(max.util().str().truncate(title,26));

        MWebLayout webLayout = wlMain.toView(MWebLayout.class);

        webLayout.getProgress().visible(View.GONE);
        webLayout.setRefreshEnable(true);

        currentUrl = url;

        webLayout.setOnPullRefreshListener(new MWebLayout.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the latest currentUrl, not the starting one, so after following links
                // the current page refreshes. With no URL, the original HTML loads again.
                refreshUrl(currentUrl,html);
            }

            @Override
            public void onLoadMore(boolean isSilentLoad) {
                // Load more runs the page's own loadData(false) JavaScript function, so it acts
                // only on pages that define it.
                wlMain.webLoadUrl("javascript:loadData(false);");
            }

        });

        wlMain.webOnLoadFinishListener(new MWebLayout.LoadFinishListener() {
            @Override
            public void onLoadFinish(BaseView v) {
                wlMain.webTitle();
                if (max.util().str().isEmpty(title)){
                    setNavBarTitle(max.util().str().truncate(wlMain.webTitle(),26));
                }
            }
        });

        wlMain.webOnCutImageListener(new MWebLayout.CutImageListener() {
            @Override
            public void onFinish(Uri[] uris) {
                // Each returned URI is resolved to a file path and added to StringCollector.
                for(Uri uri:uris){
                    StringCollector.addEntry(max.util().file().getPath(max.getContext(),uri));
                }
            }
        });

        webLayout.getWebView().webJSInterface(javaScriptManager,"YP");

        // Sets the load-more flags for the starting URL. For an HTML-only screen, refreshUrl never
        // reaches href, so this is the only place they are set.
        supportLoadMore(url);

        wlMain.webViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView's own navigation, because the link is loaded
                // through href or opened as a new window. Strings that isUrl rejects return false,
                // and the WebView handles them itself.
                if (max.util().url().isUrl(url)){
                    String newWindow = "0";
                    Map<String,String> query = max.util().url().parseQuery(url);
                    if (query.containsKey("openNewWindow")&&query.get("openNewWindow").equals("1")){
                        newWindow = "1";
                    }
                    if (newWindow.equals("1")){
                        open(url);
                    }else{
                        href(url);
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        refreshUrl(currentUrl,html);
    }

    /**
     * Load more and auto load are enabled only when the query has enableloadmore=1; a missing key
     * or any other value disables both. For example, ?enableloadmore=1 turns them on, while
     * ?enableloadmore=true leaves them off.
     */
    void supportLoadMore(String url){
        boolean supportLoadMore = false;
        Map<String,String> query = max.util().url().parseQuery(url);
        if (query.containsKey("enableloadmore")&&query.get("enableloadmore").equals("1")){
            supportLoadMore = true;
        }
        wlMain.loadMoreEnable(supportLoadMore);
        wlMain.toView(MWebLayout.class).setAutoLoadMore(supportLoadMore);
    }

    void open(String url){
        VersionChecker.create(max).openUrl(url);
    }

    /**
     * Clears the layout's load-complete state before each load. A non-empty url takes precedence,
     * so the html is used only when there is no URL.
     */
    void refreshUrl(String url,String html){
        wlMain.toView(MWebLayout.class).setLoadComplete(false);
        if (max.util().str().isNotEmpty(url)){
            max.util().log().print(WebBrowserActivity.class,"current web view url = " + url);
            href(url);
        }else{
            wlMain.webLoadHtml(html);
        }
    }



    /**
     * Reached from the back key. The nav bar's close button calls finish directly and skips the
     * history.
     */
    public void webViewBack(){
        if (wlMain.webCanGoBack()){
            wlMain.webGoBack();
        }else{
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed here; every other key event goes to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            webViewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
