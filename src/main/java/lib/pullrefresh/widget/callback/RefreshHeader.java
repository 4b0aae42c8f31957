/*
 * Callbacks that PullRefreshLayout makes on its header as a pull moves through the normal, ready,
 * refreshing and finished states. It also supplies the height that sets the refresh threshold.
 */
package lib.pullrefresh.widget.callback;

/**
 * 下拉刷新头部，由 PullRefreshLayout 按状态回调
 */
public interface RefreshHeader {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    // percent 为拉动距离与头部高度之比
    void onHeaderMove(double percent, int offset, int extendHeight);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
