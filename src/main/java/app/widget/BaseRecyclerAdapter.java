/*
 * Adapter over a list of T, built on RefreshRecyclerAdapter, that can wrap the data rows with an
 * optional user header view and footer view alongside the base class's refresh and load-more rows.
 * The header and footer each add one row to the count. getItemViewType first lets the base class
 * claim its own row types, then places the header and footer around the data. getRealPosition
 * turns an adapter position back into a list index. Holders of the subclass's VH type are created
 * reflectively through its BaseView constructor. Data rows are inflated from onLayout(), filled
 * through onBind, and given the optional item click listener.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import framework.core.ActivityContext;
import framework.core.BaseView;

import pull.refresh.widget.RefreshRecyclerAdapter;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder, T> extends RefreshRecyclerAdapter<VH> {
    /**
     * TYPE_HEADER_REFRESH and TYPE_FOOTER_LOADMORE are matched against the values the base class's
     * getItemViewType returns, so they must keep the base class's numbers.
     */
    public static final int TYPE_FOOTER = -100;
    public static final int TYPE_FOOTER_LOADMORE = -1;
    public static final int TYPE_HEADER = -200;
    public static final int TYPE_HEADER_REFRESH = -3;
    public static final int TYPE_NORMAL = -4;
    /**
     * Created empty on first access by getDataSource. setDataSource stores the caller's list
     * reference directly.
     */
    List<T> dataSource;
    private View mFooterView;
    private View mHeaderView;
    private OnItemClickListener<T> mListener;
    public ActivityContext max;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private boolean isFooter;
        private boolean isHeader;
        private boolean refreshItem = false;

        /**
         * At this point all three flags still hold their initial false values, since the setters
         * can only run after construction. The early return is therefore never taken, and binder
         * runs for every holder, header and footer included.
         */
        public BaseViewHolder(BaseView baseView) {
            super(baseView.toView());
            if (this.refreshItem || this.isHeader || this.isFooter) {
                return;
            }
            baseView.binder(baseView.toView(), this);
        }

        protected boolean isHeader() {
            return this.isHeader;
        }

        public boolean isRefreshItem() {
            return this.refreshItem;
        }

        protected void setIsFooter(boolean isFooter) {
            this.isFooter = isFooter;
        }

        protected void setIsHeader(boolean isHeader) {
            this.isHeader = isHeader;
        }

        public void setRefreshItem(boolean refreshItem) {
            this.refreshItem = refreshItem;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public BaseRecyclerAdapter(ActivityContext activityContext) {
        this.max = activityContext;
    }

    /**
     * Appends and redraws every row; a null list throws from addAll.
     */
    public void addDatas(List<T> list) {
        getDataSource().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // One extra row is counted per user view that is set. With 5 items: neither set gives 5,
        // only a header gives 6, both give 7.
        return (this.mHeaderView == null || this.mFooterView == null) ? (this.mHeaderView == null && this.mFooterView == null) ? getDataSize() : getDataSize() + 1 : getDataSize() + 2;
    }

    public T getData(int i) {
        // getDataSource never returns null, so the null branch is never taken; an index outside
        // the list throws.
        return getDataSource() != null ? getDataSource().get(i) : null;
    }

    public int getDataSize() {
        return getDataSource() == null ? 0 : getDataSource().size();
    }

    public List<T> getDataSource() {
        if (this.dataSource == null) {
            this.dataSource = new ArrayList<>();
        }
        return this.dataSource;
    }

    public BaseView getFooterElement() {
        return this.max.element(this.mFooterView);
    }

    public View getFooterView() {
        return this.mFooterView;
    }

    public BaseView getHeaderElement() {
        return this.max.element(this.mHeaderView);
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    @Override
    public int getItemViewType(int i) {
        // Here i is the full adapter position, counting any refresh row the base class places at
        // the top.
        int itemViewType = super.getItemViewType(i);
        if (itemViewType == TYPE_HEADER_REFRESH || itemViewType == TYPE_FOOTER_LOADMORE) {
            return itemViewType;
        }
        // Without a user header or footer, every row the base class leaves unclaimed is a data
        // row.
        if (this.mHeaderView == null && this.mFooterView == null) {
            return TYPE_NORMAL;
        }
        // The user header sits at position 0, or at 1 when a refresh header occupies position 0.
        if (this.mHeaderView != null && getRefreshHeaderView() == null && i == 0) {
            return TYPE_HEADER;
        }
        if (this.mHeaderView != null && getRefreshHeaderView() != null && i == 1) {
            return TYPE_HEADER;
        }
        // The footer follows the header and all data rows. With a header, no refresh header and 4
        // items, it is at position 5; with a refresh header as well it moves to 6; without a
        // header it is at 4. Positions matching none of these cases fall through to TYPE_NORMAL.
        if (this.mHeaderView != null && this.mFooterView != null && getLoadMoreView() == null
                && getRefreshHeaderView() == null && i == getDataSize() + 1) {
            return TYPE_FOOTER;
        }
        if (this.mHeaderView != null && this.mFooterView != null && getLoadMoreView() != null
                && getRefreshHeaderView() == null && i == getDataSize() + 1) {
            return TYPE_FOOTER;
        }
        if (this.mHeaderView != null && this.mFooterView != null && getLoadMoreView() != null
                && getRefreshHeaderView() != null && i == getDataSize() + 2) {
            return TYPE_FOOTER;
        }
        if (this.mHeaderView == null && this.mFooterView != null && getLoadMoreView() == null
                && getRefreshHeaderView() == null && i == getDataSize()) {
            return TYPE_FOOTER;
        }
        if (this.mHeaderView == null && this.mFooterView != null && getLoadMoreView() != null
                && getRefreshHeaderView() == null && i == getDataSize()) {
            return TYPE_FOOTER;
        }
        if (this.mHeaderView == null && this.mFooterView != null && getLoadMoreView() != null
                && getRefreshHeaderView() != null && i == getDataSize() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracts one for each of the user header and refresh header that is present. For
        // example, with both present, adapter position 3 becomes list index 1.
        int adapterPosition = holder.getAdapterPosition();
        if (this.mHeaderView == null || getRefreshHeaderView() == null) {
            if (!(this.mHeaderView == null && getRefreshHeaderView() == null)) {
                return adapterPosition - 1;
            }
        } else {
            adapterPosition -= 2;
        }
        return adapterPosition;
    }

    @Override
    public VH getViewHolder(View view) {
        // VH is created reflectively from the subclass's first type argument
        Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A missing or failing VH constructor is caught and printed, and null is returned.
        BaseViewHolder baseViewHolder = null;
        try {
            baseViewHolder = (BaseViewHolder) cls.getConstructor(new Class[]{BaseView.class}).newInstance(new Object[]{this.max.element(view)});
            // The refresh flag is set only after construction, so binder has already run on this
            // view.
            baseViewHolder.setRefreshItem(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (VH) baseViewHolder;
    }

    public abstract void onBind(VH holder, int position, T item);

    @Override
    public void onBindViewHolder(VH vh, int i, boolean flag) {
        // Header, footer, refresh and load-more rows are only logged here; just data rows are
        // bound.
        if (getItemViewType(i) == TYPE_HEADER) {
            this.max.util().logger().log(BaseRecyclerAdapter.class, "onBindViewHolder TYPE_HEADER");
        } else if (getItemViewType(i) == TYPE_FOOTER) {
            this.max.util().logger().log(BaseRecyclerAdapter.class, "onBindViewHolder TYPE_FOOTER");
        } else if (getItemViewType(i) == TYPE_FOOTER_LOADMORE) {
            this.max.util().logger().log(BaseRecyclerAdapter.class, "onBindViewHolder VIEW_TYPES.FOOTER");
        } else if (getItemViewType(i) == TYPE_HEADER_REFRESH) {
            this.max.util().logger().log(BaseRecyclerAdapter.class, "onBindViewHolder VIEW_TYPES.HEADER");
        } else if (!vh.isHeader()) {
            int realPosition = getRealPosition(vh);
            // Drops positions past the data, so a row mapped beyond the list is left unbound.
            if (realPosition < getDataSize()) {
                final T t = this.dataSource.get(realPosition);
                onBind(vh, realPosition, t);
                if (this.mListener != null) {
                    // The index and item are captured at bind time, and each rebind installs a new
                    // listener, so a recycled view reports the row it currently shows.
                    final int clickedPosition = realPosition;
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseRecyclerAdapter.this.mListener.onItemClick(clickedPosition, t);
                        }
                    });
                }
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i, boolean flag) {
        // The cast needs the concrete adapter to extend this class directly with a concrete VH
        // argument. Otherwise the generic superclass or its first type argument is not the
        // expected type, and this throws before the try.
        Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BaseViewHolder baseViewHolder = null;
        try {
            // The header and footer rows reuse their stored views wrapped as BaseView. Every other
            // view type gets a freshly inflated onLayout() row.
            if (this.mHeaderView != null && i == TYPE_HEADER) {
                baseViewHolder = (BaseViewHolder) cls.getConstructor(new Class[]{BaseView.class}).newInstance(new Object[]{this.max.element(this.mHeaderView)});
                baseViewHolder.setIsHeader(true);
            } else if (this.mFooterView == null || i != TYPE_FOOTER) {
                BaseView itemElement = this.max.layoutInflateResId(onLayout(), viewGroup, false);
                baseViewHolder = (BaseViewHolder) cls.getConstructor(new Class[]{BaseView.class}).newInstance(new Object[]{itemElement});
                baseViewHolder.setIsHeader(false);
            } else {
                baseViewHolder = (BaseViewHolder) cls.getConstructor(new Class[]{BaseView.class}).newInstance(new Object[]{this.max.element(this.mFooterView)});
                baseViewHolder.setIsFooter(true);
            }
        } catch (Exception e) {
            // On any reflective failure the error is printed and null is returned to RecyclerView.
            e.printStackTrace();
        }
        return (VH) baseViewHolder;
    }

    public abstract int onLayout();

    @Override
    public void onViewAttachedToWindow(VH vh) {
        super.onViewAttachedToWindow(vh);
        ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
        // In a staggered grid, every row that is not TYPE_NORMAL stretches across all columns.
        if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) && getItemViewType(vh.getLayoutPosition()) != TYPE_NORMAL) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after replacing it.
     */
    public void setDataSource(List<T> list) {
        this.dataSource = list;
    }

    /**
     * Unlike setHeaderView, neither footer setter notifies, so the footer row shows up only after
     * the next refresh.
     */
    public void setFooterElement(BaseView baseView) {
        this.mFooterView = baseView.toView();
    }

    public void setFooterView(View view) {
        this.mFooterView = view;
    }

    public void setHeaderElement(BaseView baseView) {
        setHeaderView(baseView.toView());
    }

    public void setHeaderView(View view) {
        this.mHeaderView = view;
        // Replacing or clearing a header is more than one insert, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
