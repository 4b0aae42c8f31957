/*
 * Frame layout that moves header, content and footer together by one offset, positive for a
 * downward pull and negative for an upward one. Touch events go through track in both
 * onInterceptTouchEvent and onTouchEvent. Once the finger moves past the touch slop in a direction
 * that can be pulled, the layout takes the gesture and moves by half the finger distance. On
 * release it starts a refresh or load, or animates back to zero. The refreshing and loading flags
 * block new drags until stopRefresh or stopLoadMore clears them. A view-tree scroll listener
 * starts load-more when the content reaches its bottom.
 */
package pull.refresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import lib.pullrefresh.widget.callback.LoadMoreFooter;
import lib.pullrefresh.widget.callback.RefreshHeader;
import lib.refresh.view.RefreshFooterView;
import lib.refresh.view.RefreshHeaderView;

/**
 * 下拉刷新、上拉加载布局。头部藏在内容上方，尾部藏在内容下方；内容到顶后下拉出头部，到底后上拉出尾部。
 * 列表的适配器带有加载更多视图时，尾部用列表里的那一个。
 */
public class PullRefreshLayout extends FrameLayout {
    /**
     * header() and footer() cast these views, so the header must implement RefreshHeader and the
     * footer must implement LoadMoreFooter.
     */
    View headerView, footerView;
    RefreshListener listener;
    /**
     * refreshDisallowed blocks only pull-down. pullLoadEnable gates both pull-up and the automatic
     * load at the bottom.
     */
    boolean enablePullDown = true, enablePullUp = true, pullLoadEnable, refreshDisallowed;
    boolean silenceLoadMore, autoLoadMore = true, loadComplete, pinnedContent;
    /**
     * refreshing and loading are set when a refresh or load starts and are cleared only by
     * stopRefresh and stopLoadMore. While either is true, track never starts a drag.
     */
    boolean refreshing, loading, dragging, pullDown;
    int pinnedTime = 1000;
    // 拉动距离：正数为下拉，负数为上拉
    int offset;
    float startY;
    int touchSlop;
    /**
     * Holds at most one offset animation at a time; scrollTo cancels the previous one before
     * starting another.
     */
    ValueAnimator animator;

    // 滚动到底部时自动加载
    final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        View content = content();
        // Requiring that the content can still scroll up means a list short enough to fit the
        // screen never auto-loads. Only content that has been scrolled down to its end qualifies.
        if (content != null && (autoLoadMore || silenceLoadMore) && pullLoadEnable && !loadComplete
                && !loading && !refreshing && canScroll(content, -1) && !canScroll(content, 1)) {
            // In silent mode the footer text stays unchanged and the footer is not revealed.
            startLoadMore(silenceLoadMore);
        }
    };

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is inserted at index 0 and the footer is appended, so content inflated from
        // XML is added after both. content() skips header and footer by identity.
        setCustomHeaderView(new RefreshHeaderView(context));
        footerView = new RefreshFooterView(context);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setCustomHeaderView(View view) {
        removeView(headerView);
        headerView = view;
        // 固定内容时头部盖在内容上面
        view.setTranslationZ(1);
        // The previous header was removed just above, so exactly one header child exists at a
        // time.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setXRefreshViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableScrollPullDown(boolean enable) {
        enablePullDown = enable;
    }

    public void setEnableScrollPullUp(boolean enable) {
        enablePullUp = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Toggles whichever footer footer() resolves to at this moment, which may be the adapter's
        // load-more view.
        footer().show(enable);
    }

    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
        // The footer is told only when auto loading is turned off, not when it is turned back on.
        if (!auto) footer().callWhenNotAutoLoadMore(this);
    }

    /**
     * true 表示没有更多数据，不再加载
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        showFooterState();
    }

    public void setPinnedTime(int ms) {
        pinnedTime = ms;
    }

    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
    }

    public void disallowRefresh(boolean disallow) {
        refreshDisallowed = disallow;
    }

    public <T> T getHeader(Class<T> cls) {
        // Class.cast throws ClassCastException when the header is not of the requested type.
        return cls.cast(headerView);
    }

    public <T> T getFooter(Class<T> cls) {
        return cls.cast(footerView);
    }

    /**
     * 结束刷新：头部停留 pinnedTime 毫秒后收起
     */
    public void stopRefresh() {
        // A call made while no refresh is running does nothing, so repeated calls are ignored.
        if (!refreshing) return;
        refreshing = false;
        header().onStateFinish(true);
        header().setRefreshTime(System.currentTimeMillis());
        // The header keeps its finished state for pinnedTime milliseconds (1000 by default). It is
        // then hidden, reset to normal and animated away.
        postDelayed(() -> {
            header().hide();
            header().onStateNormal();
            scrollTo(0);
        }, pinnedTime);
    }

    public void stopLoadMore() {
        if (!loading) return;
        loading = false;
        footer().onStateFinish(true);
        showFooterState();
        // Only a load that revealed the footer left a negative offset; a silent load kept the
        // offset at 0, so nothing moves back.
        if (offset < 0) scrollTo(0);
    }

    RefreshHeader header() {
        return (RefreshHeader) headerView;
    }

    // 列表适配器里的加载更多视图优先，否则用本布局的尾部
    LoadMoreFooter footer() {
        View content = content();
        // Resolved on every call, so replacing the list's adapter changes which footer receives
        // callbacks. An adapter view that does not implement LoadMoreFooter falls back to this
        // layout's footer.
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof RefreshRecyclerAdapter) {
            View view = ((RefreshRecyclerAdapter) ((RecyclerView) content).getAdapter()).getLoadMoreView();
            if (view instanceof LoadMoreFooter) return (LoadMoreFooter) view;
        }
        return (LoadMoreFooter) footerView;
    }

    void showFooterState() {
        if (loadComplete) {
            footer().onStateComplete();
        } else {
            footer().onStateReady();
        }
    }

    // 头部和尾部以外的第一个子视图
    View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }

    // 视图或其中任一可见的子视图还能朝 direction 方向滚动（负数向上）
    static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        // A RecyclerView answers for itself, so its item views are not searched, and hidden
        // children are ignored. Example: a LinearLayout holding a ScrollView that is scrolled down
        // cannot scroll itself, but its child can scroll up, so pull-down is refused.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    boolean canPullDown() {
        View content = content();
        // With no content child, both pulls depend only on the enable flags.
        return enablePullDown && !refreshDisallowed && (content == null || !canScroll(content, -1));
    }

    boolean canPullUp() {
        View content = content();
        return pullLoadEnable && enablePullUp && !loadComplete && (content == null || !canScroll(content, 1));
    }

    // 移动超过 touchSlop 且方向可拉时开始拖动
    void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture restarts from the touch-down position and clears any earlier drag.
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && !loading) {
            float dy = ev.getY() - startY;
            if (Math.abs(dy) > touchSlop && (dy > 0 ? canPullDown() : canPullUp())) {
                dragging = true;
                pullDown = dy > 0;
                // Resetting startY here makes the offset start at 0 when the drag begins, instead
                // of jumping by the slop distance.
                startY = ev.getY();
                // Shows the header because stopRefresh may have hidden it.
                if (pullDown) header().show();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Returning true steals the gesture from the children; the framework sends them a cancel
        // and routes later events to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events also land here directly when no child consumed the touch-down, so tracking has to
        // happen here too.
        track(ev);
        if (dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // 阻尼：拉动距离为手指移动的一半
                move((int) ((ev.getY() - startY) / 2));
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                release();
            }
        }
        // Consuming every event keeps the rest of the gesture flowing to this layout.
        return true;
    }

    void move(int value) {
        if (pullDown) {
            // Clamping at 0 means reversing a pull-down past its start stops at zero instead of
            // turning into a pull-up.
            value = Math.max(value, 0);
            int height = header().getHeaderHeight();
            // Passes a percent of 0 when the height is still 0 before layout, instead of dividing
            // by zero.
            header().onHeaderMove(height == 0 ? 0 : (double) value / height, value, height);
            // The state callback fires only when the threshold is crossed. With a height of 100,
            // moving from 90 to 110 calls onStateReady once; moving from 110 to 130 calls nothing.
            if ((value >= height) != (offset >= height)) {
                if (value >= height) header().onStateReady(); else header().onStateNormal();
            }
        } else {
            value = Math.min(value, 0);
            int height = footer().getFooterHeight();
            // Uses the same crossing rule for the footer, comparing the pull distance as a
            // positive number against the footer height.
            if ((-value >= height) != (-offset >= height)) {
                if (-value >= height) footer().onReleaseToLoadMore(); else footer().onStateReady();
            }
        }
        setOffset(value);
    }

    // 松手：超过头部（尾部）高度就刷新（加载），否则收回
    void release() {
        // Refreshing requires a downward pull that reached the full header height.
        if (offset > 0 && offset >= header().getHeaderHeight()) {
            refreshing = true;
            // Settles at exactly the header height so the header stays fully visible while
            // refreshing.
            scrollTo(header().getHeaderHeight());
            header().onStateRefreshing();
            if (listener != null) {
                listener.onRefresh();
                // Both listener overloads are called, the second one with true.
                listener.onRefresh(true);
            }
        } else if (offset < 0 && -offset >= footer().getFooterHeight()) {
            // A load started by a manual pull is never silent.
            startLoadMore(false);
        } else {
            scrollTo(0);
        }
    }

    void startLoadMore(boolean silence) {
        // The flag is set before the listener runs, so the scroll listener cannot start a second
        // load meanwhile.
        loading = true;
        if (!silence) {
            footer().onStateRefreshing();
        }
        // 本布局的尾部在加载时保持露出，列表里的尾部本就可见
        scrollTo(!silence && footer() == footerView ? -footerView.getHeight() : 0);
        if (listener != null) listener.onLoadMore(silence);
    }

    void scrollTo(int target) {
        if (animator != null) animator.cancel();
        // Animates from the current offset to the target over 200 ms; each frame goes through
        // setOffset.
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    void setOffset(int value) {
        offset = value;
        // Header height 60 at offset 0 gives a translation of -60, hidden just above the top; at
        // offset 60 it sits fully in view. The footer mirrors this: height 50 at offset -50 gives
        // 0.
        headerView.setTranslationY(value - headerView.getHeight());
        footerView.setTranslationY(value + footerView.getHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                // With pinned content a downward pull leaves the content still while the header
                // slides over it; pull-up still moves the content.
                child.setTranslationY(pinnedContent && value > 0 ? 0 : value);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header and footer heights are known only after layout, so their hidden positions are
        // recomputed on every layout pass.
        setOffset(offset);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view tree reports scrolls from any view in the window, so the listener re-checks the
        // content's position on each report.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the window's view tree no longer calls into a detached layout.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * 刷新监听，按需覆盖
     */
    public static class RefreshListener {
        public void onRefresh() {
        }

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
