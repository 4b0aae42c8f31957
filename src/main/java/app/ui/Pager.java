package app.ui;

import java.util.List;

public interface Pager<A> {
    /**
     * items is a raw List, not tied to A, the type getItems() returns.
     */
    public void setData(boolean refresh, List items);
    public int getPage();
    public int getPageCount();
    public A getItems();
    public void setLoading(boolean loading);
    public static interface PagerListener<A> {
        public void onLoadMore(Pager<A> pager);
        public void onRefresh(Pager<A> pager);
    }
}
