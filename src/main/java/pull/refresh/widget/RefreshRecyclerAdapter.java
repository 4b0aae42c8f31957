/*
 * Base list adapter that appends an optional load-more view as the last row. Subclasses supply the
 * item count, holders and binding through the abstract methods. PullRefreshLayout reaches the
 * load-more view through getLoadMoreView and sends footer callbacks to it when it implements
 * LoadMoreFooter.
 */
package pull.refresh.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 配合 PullRefreshLayout 的列表适配器：设置了加载更多视图时，它排在列表最后一行。
 * 刷新头部由 PullRefreshLayout 显示，不在列表里。
 */
public abstract class RefreshRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * By default every item gets NORMAL, so the subclass's create method always receives NORMAL
     * unless getItemViewType is overridden.
     */
    static final int FOOTER = -1;
    static final int NORMAL = -4;
    View loadMoreView;

    public abstract int getAdapterItemCount();

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public void setCustomLoadMoreView(View view) {
        // Full-width, wrap-content row parameters so the view fits the RecyclerView's layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        loadMoreView = view;
        // Adding the view changes the item count, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public View getLoadMoreView() {
        return loadMoreView;
    }

    public View getRefreshHeaderView() {
        // Always null; the refresh header lives in PullRefreshLayout, not in the list.
        return null;
    }

    @Override
    public final int getItemCount() {
        // For example, 10 items plus a load-more view gives 11 rows, and position 10 is the
        // footer.
        return getAdapterItemCount() + (loadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return loadMoreView != null && position == getItemCount() - 1 ? FOOTER : NORMAL;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the single shared loadMoreView through the subclass's
        // getViewHolder.
        return viewType == FOOTER ? getViewHolder(loadMoreView) : onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Positions pass through unchanged, since items fill positions 0 to getAdapterItemCount()
        // - 1 before the footer row.
        onBindViewHolder(holder, position, getItemViewType(position) != FOOTER);
    }
}
