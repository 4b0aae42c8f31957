/*
 * TextView footer that shows one fixed prompt for each load-more state. PullRefreshLayout creates
 * it as its own footer and switches its visibility through show.
 */
package lib.refresh.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import lib.pullrefresh.widget.callback.LoadMoreFooter;
import pull.refresh.widget.PullRefreshLayout;

/**
 * PullRefreshLayout 默认的尾部：一行文字提示，开启上拉加载前不显示
 */
public class RefreshFooterView extends TextView implements LoadMoreFooter {

    public RefreshFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 15 dp to pixels; at density 2.0 that gives 30 px above and below.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Stays gone until PullRefreshLayout.setPullLoadEnable(true) calls show(true).
        setVisibility(GONE);
        onStateReady();
    }

    public void setMessage(String message) {
        setText(message);
    }

    @Override
    public void onStateReady() {
        setText("上拉加载更多");
    }

    @Override
    public void onReleaseToLoadMore() {
        setText("松开加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在加载...");
    }

    @Override
    public void onStateComplete() {
        setText("没有更多内容");
    }

    /**
     * The text shown after loading is set by showFooterState, which stopLoadMore calls right after
     * this.
     */
    @Override
    public void onStateFinish(boolean hideFooter) {
    }

    @Override
    public void callWhenNotAutoLoadMore(PullRefreshLayout layout) {
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public int getFooterHeight() {
        // Returns the measured height, which is 0 before the first layout. PullRefreshLayout
        // compares the pull distance against it.
        return getHeight();
    }
}
