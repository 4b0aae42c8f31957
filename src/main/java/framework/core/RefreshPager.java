/*
 * Drives a paged list. It attaches the adapter and load-more footer to the list view, and when the
 * view's direct parent is a PullRefreshLayout, a pull-down becomes a listener refresh and a
 * pull-up becomes a load-more. The listener fetches rows using getPageNo and getPageSize, then
 * passes the results back through setData. setData replaces or appends rows, moves the page
 * counter forward, stops the spinner and tells the layout whether more pages remain.
 */
package framework.core;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import app.ui.Pager;
import app.widget.BaseRecyclerAdapter;
import pull.refresh.widget.PullRefreshLayout;

/**
 * 分页列表：外层刷新布局负责下拉刷新和上拉加载，尾部放在适配器里。
 * getPageNo() 是下一次要取的页码（从 1 开始），getPageSize() 是每页条数
 */
public class RefreshPager<A extends BaseRecyclerAdapter> implements Pager<A> {
    A adapter;
    int pageSize;
    /**
     * Starts at 1; each setData moves it forward, so it names the page the listener should request
     * next.
     */
    int pageNo = 1;
    PullRefreshLayout refreshLayout;

    public RefreshPager(A adapter, BaseView recyclerView, int pageSize, final PagerListener listener, View loadMoreFooter) {
        this.adapter = adapter;
        this.pageSize = pageSize;
        adapter.setCustomLoadMoreView(loadMoreFooter);
        recyclerView.toRecycleView().setAdapter(adapter);
        ViewParent parent = recyclerView.toView().getParent();
        // Without a PullRefreshLayout parent, refreshLayout stays null: no gestures reach the
        // listener, and the layout calls in setData and stopLoading are skipped.
        if (parent instanceof PullRefreshLayout) {
            refreshLayout = (PullRefreshLayout) parent;
            refreshLayout.setPullLoadEnable(true);
            refreshLayout.setXRefreshViewListener(new PullRefreshLayout.RefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    // Reset before notifying the listener, so a refresh requests page 1.
                    pageNo = 1;
                    listener.onRefresh(RefreshPager.this);
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    listener.onLoadMore(RefreshPager.this);
                }
            });
        }
    }

    /**
     * refresh 为 true 时替换数据，下一页为第 2 页（先到的缓存和随后的新数据都是第 1 页）；否则追加，页码加一。不足一页说明没有更多了
     */
    @Override
    public void setData(boolean refresh, List items) {
        // A null result is treated as an empty page, which then also counts as the last page.
        List data = items == null ? new ArrayList() : items;
        if (refresh) {
            // Wraps the rows in a new list, so later changes to the caller's list do not alter the
            // adapter's rows.
            adapter.setDataSource(new ArrayList(data));
            adapter.notifyDataSetChanged();
        } else {
            adapter.addDatas(data);
        }
        // Example: a refresh with page 1 sets the counter to 2; two load-mores then take it to 3
        // and then 4.
        pageNo = refresh ? 2 : pageNo + 1;
        stopLoading(refresh);
        if (refreshLayout != null) {
            // Example with pageSize 20: 20 rows leave load-more enabled, while 7 rows mark the
            // list complete.
            refreshLayout.setLoadComplete(data.size() < pageSize);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public A getItems() {
        return adapter;
    }

    // 结束下拉刷新或加载更多的状态
    @Override
    public void stopLoading(boolean refresh) {
        if (refreshLayout == null) return;
        if (refresh) {
            refreshLayout.stopRefresh();
        } else {
            refreshLayout.stopLoadMore();
        }
    }
}
