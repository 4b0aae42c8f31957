/*
 * TextView header that shows one fixed prompt for each pull state. PullRefreshLayout installs it
 * as the default header until setCustomHeaderView replaces it.
 */
package lib.refresh.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import lib.pullrefresh.widget.callback.RefreshHeader;

/**
 * PullRefreshLayout 默认的头部：一行文字提示
 */
public class RefreshHeaderView extends TextView implements RefreshHeader {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Adds 15 dp of top and bottom padding, converted to pixels with the screen density.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        onStateNormal();
    }

    public void setMessage(String message) {
        setText(message);
    }

    @Override
    public void onStateNormal() {
        setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        // The same text shows whether or not the refresh succeeded.
        setText("刷新完成");
    }

    @Override
    public void onHeaderMove(double percent, int offset, int extendHeight) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view laid out, so getHeaderHeight still returns its height while the
        // header is hidden.
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        return getHeight();
    }
}
