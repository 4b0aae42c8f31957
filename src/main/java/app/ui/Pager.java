/*
 * Contract for a paged list: pages have a number and size, and the listener requests refresh or
 * the next page.
 */
package app.ui;

import java.util.List;

public interface Pager<A> {
    public void setData(boolean refresh, List items);
    public int getPageSize();
    public int getPageNo();
    public A getItems();
    public void stopLoading(boolean refresh);
    public static interface PagerListener<A> {
        public void onLoadMore(Pager<A> pager);
        public void onRefresh(Pager<A> pager);
    }
}
