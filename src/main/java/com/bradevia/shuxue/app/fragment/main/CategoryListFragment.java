/*
 * Shows one category's articles as a paged, pull-to-refresh list. A factory sets the category, the
 * optional type and the layout style. onInit builds a linear or two-column staggered layout
 * manager and creates the pager with a listener that routes refresh and load-more to load, then
 * fires the first refresh. load asks ArticleApi for the pager's current page number and size and
 * hands the result back to the pager, which owns the adapter and the paging state.
 */
package com.bradevia.shuxue.app.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.ArtcileListAdapter;
import com.bradevia.shuxue.app.fragment.base.BaseLazyFragment;
import com.bradevia.shuxue.app.view.main.JPFooterView;
import com.bradevia.shuxue.app.view.main.JPHeaderView;

import framework.core.BaseView;
import app.ui.Pager;

import app.net.api.ArticleApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import java.util.List;

import max.main.android.widget.refresh.MRefreshLayout;

public class CategoryListFragment extends BaseLazyFragment {

    Element rvList;
    Element rl_list;

    /**
     * Page size handed to the pager at creation; load reads it back through getPageSize rather
     * than using this field directly.
     */
    int pagesize = 10;
    boolean staggeredGrid = false;
    int categoryId;

    Pager<ArtcileListAdapter> refreshManager;
    ArticleApi articleManager;

    /**
     * Passed through to fetchArticles; instance(categoryId) sets it to -1, while the staggeredGrid
     * factory leaves it at the int default 0.
     */
    int type;

    public static CategoryListFragment instance(int categoryId) {
        return instance(categoryId, -1);
    }

    public static CategoryListFragment instance(int categoryId, int type) {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.categoryId = categoryId;
        fragment.type = type;

        return fragment;
    }

    public static CategoryListFragment instance(int categoryId, boolean staggeredGrid) {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.categoryId = categoryId;
        fragment.staggeredGrid = staggeredGrid;
        return fragment;
    }

    /**
     * isShowLoading wraps the request in the blocking loading indicator, opened here and closed in
     * the callback. isRefresh is passed on to setData or stopLoading so the pager can tell a
     * refresh from a load-more; on failure the pager is only told to stop that loading state.
     */
    void load(final boolean isShowLoading, final boolean isRefresh) {
        if (isShowLoading) {
            max.openLoading();
        }
        // The category id is sent as a string, so 113 goes out as "113".
        articleManager.fetchArticles(refreshManager.getPageNo(), refreshManager.getPageSize(), categoryId + "", type, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (isShowLoading) {
                    max.closeLoading();
                }
                if (result.isSuccess()) {
                    List list = result.getData(List.class);
                    refreshManager.setData(isRefresh, list);
                } else {
                    refreshManager.stopLoading(isRefresh);
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_category_list;
    }

    @Override
    public void onInit(BaseView target) {
        // A categoryId of 0, the field default when no factory set it, falls back to a fixed
        // category.
        if (categoryId == 0) {
            categoryId = Integer.parseInt("113");
        }
        articleManager = ArticleApi.of(max);
        RecyclerView.LayoutManager layoutManager;
        if (staggeredGrid) {
            StaggeredGridLayoutManager  staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public int getItemViewType(View child) {
                    return super.getItemViewType(child);
                }

                @Override
                public void onScrollStateChanged(int state) {
                    super.onScrollStateChanged(state);
                    // Clears cached span assignments on every scroll-state change so items are
                    // laid out into the two columns afresh.
                    invalidateSpanAssignments();
                }
            };
            layoutManager = staggeredLayoutManager;
            staggeredLayoutManager.invalidateSpanAssignments();
            //避免item交叉
            staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        rvList.toRecycleView().setLayoutManager(layoutManager);

        // Load-more and pull-to-refresh both call load without the blocking indicator and differ
        // only in isRefresh.
        refreshManager = max.createRefreshManager(ArtcileListAdapter.class, rvList, pagesize, new Pager.PagerListener() {
                    @Override
                    public void onLoadMore(Pager pager) {
                        load(false, false);
                    }

                    @Override
                    public void onRefresh(Pager pager) {
                        load(false, true);
                    }
                }
                , new JPFooterView(max.getContext()));
        // The adapter is told whether it is in grid mode and to hide its type and tag labels.
        refreshManager.getItems().setGrid(staggeredGrid);
        refreshManager.getItems().setHideType(true);
        refreshManager.getItems().setHideTag(true);

        rl_list.toView(MRefreshLayout.class).setCustomHeaderView(new JPHeaderView(max.getContext()));
        // The initial load shows the blocking indicator and counts as a refresh.
        load(true, true);
    }
}
