/*
 * Callbacks that PullRefreshLayout makes on the active load-more footer as pulling and loading
 * change state. It also covers the visibility and height queries that its pull-up threshold relies
 * on.
 */
package lib.pullrefresh.widget.callback;

import pull.refresh.widget.PullRefreshLayout;

/**
 * 上拉加载尾部，由 PullRefreshLayout 按状态回调
 */
public interface LoadMoreFooter {
    void onStateReady();

    void onReleaseToLoadMore();

    void onStateRefreshing();

    // 没有更多数据
    void onStateComplete();

    void onStateFinish(boolean hideFooter);

    void callWhenNotAutoLoadMore(PullRefreshLayout layout);

    boolean isShowing();

    void show(boolean show);

    int getFooterHeight();
}
