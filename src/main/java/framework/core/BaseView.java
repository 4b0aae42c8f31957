package framework.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;

import app.ui.ImageLoader;
import app.ui.ProgressController;
import framework.core.image.ImageOptions;
import max.main.android.widget.MWebLayout;
import max.main.android.widget.NavBarLayout;
import pull.refresh.widget.PullRefreshLayout;

/**
 * 视图元素：包装一个View，上下文取自该View
 */
public class BaseView extends ActivityContext {
    protected View view;
    ProgressController progressController;

    public BaseView(View view) {
        super(view.getContext());
        this.view = view;
    }

    public View toView() {
        return view;
    }

    //不做转换，直接强转
    @SuppressWarnings("unchecked")
    public <T> T toView(Class<T> cls) {
        return (T) view;
    }

    public ImageView toImageView() {
        return (ImageView) view;
    }

    public TextView toTextView() {
        return (TextView) view;
    }

    public RecyclerView toRecycleView() {
        return (RecyclerView) view;
    }

    public NavBarLayout toNavBar() {
        return (NavBarLayout) view;
    }

    public Toolbar toToolbar() {
        return (Toolbar) view;
    }

    public CommonTabLayout toCommonTabLayout() {
        return (CommonTabLayout) view;
    }

    //在子视图中查找，找不到返回null
    public BaseView find(int id) {
        return element(view.findViewById(id));
    }

    public void add(BaseView child) {
        ((ViewGroup) view).addView(child.toView());
    }

    public void removeAllChild() {
        ((ViewGroup) view).removeAllViews();
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }

    public String text() {
        return toTextView().getText().toString();
    }

    public void text(CharSequence text) {
        toTextView().setText(text);
    }

    public void textColor(int color) {
        toTextView().setTextColor(color);
    }

    public void textColorResId(int colorResId) {
        toTextView().setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void textChanged(TextWatcher watcher) {
        toTextView().addTextChangedListener(watcher);
    }

    public void visible(int visibility) {
        view.setVisibility(visibility);
    }

    public void click(final ClickListener listener) {
        view.setOnClickListener(v -> listener.onClick(this));
    }

    //触发点击
    public void click() {
        view.performClick();
    }

    public void longClick(final LongClickListener listener) {
        view.setOnLongClickListener(v -> listener.onLongClick(this));
    }

    public void image(int resId) {
        toImageView().setImageResource(resId);
    }

    public void image(Bitmap bitmap) {
        toImageView().setImageBitmap(bitmap);
    }

    public void image(Drawable drawable) {
        toImageView().setImageDrawable(drawable);
    }

    public void loadImage(String url) {
        ImageLoader.create(this).loadUrl(this, url);
    }

    public void loadImage(ImageOptions options) {
        ImageLoader.create(this).loadWithOptions(this, options);
    }

    //默认渐显
    public void loadImageFadeIn(String url) {
        ImageLoader.create(this).loadUrlFadeIn(this, url);
    }

    public void loadImageFadeIn(String url, boolean circle) {
        ImageLoader.create(this).loadUrlWithCircle(this, url, circle);
    }

    public void scaleType(ImageView.ScaleType scaleType) {
        toImageView().setScaleType(scaleType);
    }

    public void adjustViewBounds(boolean adjust) {
        toImageView().setAdjustViewBounds(adjust);
    }

    public void height(int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = px;
        view.setLayoutParams(params);
    }

    public void width(int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = px;
        view.setLayoutParams(params);
    }

    public int width() {
        return view.getLayoutParams().width;
    }

    public void weight(float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    public void marginTop(int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = px;
        view.setLayoutParams(params);
    }

    public void paddingTop(int px) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
    }

    //进度条固定为0..100
    public void progress(int progress, boolean animate) {
        if (progressController == null) {
            progressController = ProgressController.create(this);
        }
        progressController.setProgress(progress, animate);
    }

    public void progressMax(int max) {
        toView(ProgressBar.class).setMax(max);
    }

    //MWebLayout取其内部的WebView
    WebView webView() {
        if (view instanceof MWebLayout) {
            return ((MWebLayout) view).getWebView().toView(WebView.class);
        }
        return (WebView) view;
    }

    //自适应页面，页面脚本需要开启JS
    public void webResponsive() {
        WebSettings settings = webSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
    }

    public WebSettings webSettings() {
        return webView().getSettings();
    }

    public void webJSInterface(Object bridge, String name) {
        webView().addJavascriptInterface(bridge, name);
    }

    //模板来自assets，相对地址按assets解析
    public void webLoadHtml(String html) {
        webView().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    public void webLoadUrl(String url) {
        if (view instanceof MWebLayout) {
            ((MWebLayout) view).loadUrl(url);
        } else {
            webView().loadUrl(url);
        }
    }

    //链接在当前WebView内打开
    public void webAllowOpenUrlInApp() {
        webView().setWebViewClient(new WebViewClient());
    }

    public void webViewClient(WebViewClient client) {
        webView().setWebViewClient(client);
    }

    public void webChromeClient(WebChromeClient client) {
        webView().setWebChromeClient(client);
    }

    public String webTitle() {
        return webView().getTitle();
    }

    public boolean webCanGoBack() {
        return webView().canGoBack();
    }

    public void webGoBack() {
        webView().goBack();
    }

    public void webOnLoadFinishListener(MWebLayout.LoadFinishListener listener) {
        toView(MWebLayout.class).setOnLoadFinishListener(listener);
    }

    public void webOnCutImageListener(MWebLayout.CutImageListener listener) {
        toView(MWebLayout.class).setOnCutImageListener(listener);
    }

    public void refreshStop() {
        toView(PullRefreshLayout.class).stopRefresh();
    }

    public void refreshLoadMoreStop() {
        toView(PullRefreshLayout.class).stopLoadMore();
    }

    public void loadMoreEnable(boolean enable) {
        toView(PullRefreshLayout.class).setPullLoadEnable(enable);
    }

    public interface ClickListener {
        void onClick(BaseView view);
    }

    public interface LongClickListener {
        boolean onLongClick(BaseView view);
    }
}
