/*
 * Lists the user's orders in a paged, pull-to-refresh list. onInit sets up the RecyclerView and a
 * Pager whose refresh and load-more events call load. It then runs a first load with the loading
 * overlay. load asks ItemListPresenter for the Pager's current page and switches between the list
 * and the empty view depending on how many items are held.
 */
package com.bradevia.shuxue.app.activity.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.MyOrderAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.view.main.JPFooterView;
import com.bradevia.shuxue.app.view.main.JPHeaderView;

import app.net.api.ItemListPresenter;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import app.ui.Pager;

import java.util.List;

import max.main.android.widget.refresh.MRefreshLayout;

public class MyOrderActivity extends AppBaseActivity {
    Element rv_main;
    Element rl_main;
    Element ll_no_data;
    Pager<MyOrderAdapter> refreshManager;
    /**
     * The page size handed to the Pager, which load later reads back through getPageSize.
     */
    int pageSize = 20;

    public static void open() {
        AppBaseActivity.open(MyOrderActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onInit() {
        showNavBar("我的订单", true);
        // The layout manager is set before the Pager is created around rv_main.
        rv_main.toRecycleView().setLayoutManager(new LinearLayoutManager(max.getContext()));
        refreshManager = max.createRefreshManager(MyOrderAdapter.class,
                rv_main, pageSize, new Pager.PagerListener() {
                    @Override
                    public void onLoadMore(Pager pager) {
                        // Load-more appends a page (isRefresh false) without the overlay, since
                        // the footer view shows progress.
                        load(false, false);
                    }

                    @Override
                    public void onRefresh(Pager pager) {
                        // Refresh replaces the data (isRefresh true), also without the overlay.
                        load(false, true);
                    }
                }, new JPFooterView(max.getContext()));
        rl_main.toView(MRefreshLayout.class).setCustomHeaderView(new JPHeaderView(max.getContext()));
        // Only this first load shows the overlay.
        load(true, true);
    }

    void load(final boolean showLoading, final boolean isRefresh) {
        if (showLoading) {
            openLoading();
        }
        ItemListPresenter.create(max).loadOrders(refreshManager.getPageNo(),
                refreshManager.getPageSize(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (showLoading) {
                            closeLoading();
                        }
                        if (result.isSuccess()) {
                            // On failure the data is left unchanged, but the empty check below
                            // still runs. So a failed first load shows the no-data view.
                            refreshManager.setData(isRefresh, result.getData(List.class));
                        }
                        //数据为空
                        if (refreshManager.getItems().getDataSize() == 0) {
                            ll_no_data.visible(View.VISIBLE);
                            rl_main.visible(View.GONE);
                        } else {
                            ll_no_data.visible(View.GONE);
                            rl_main.visible(View.VISIBLE);
                        }
                    }
                });
    }
}
