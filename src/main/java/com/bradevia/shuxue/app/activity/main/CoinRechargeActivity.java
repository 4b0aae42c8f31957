/*
 * Shows the user's gold info above a three-column grid of recharge options loaded from the server.
 * onInit logs the page start, hides the gold view's recharge button, requests the options and
 * registers a listener for CoinRechargeActivityGoldInfoReload. CoinOrderActivity fires that event
 * after a successful payment so the gold info reloads. onDestroy logs the matching page end.
 */
package com.bradevia.shuxue.app.activity.main;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.CoinRechargeAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.view.ui.GoldInfoView;

import app.net.api.PostApi2;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;

import app.ui.EventCenter;

import java.util.List;

public class CoinRechargeActivity extends AppBaseActivity {

    Element givUser;

    Element rvRechargeGold;
    CoinRechargeAdapter coinRechargeAdapter;
    PostApi2 walletManager;

    public static void open() {
        // Unlike CoinChangeActivity.open, this makes no login check before starting the screen.
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(CoinRechargeActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_recharge;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatHelper.create(max).logPageEnd("700","进入充值页面");
    }

    @Override
    protected void onInit() {
        StatHelper.create(max).logPageStart("700","进入充值页面");

        // init
        showNavBar("学习币充值", true);
        walletManager = PostApi2.create(max);

        this.givUser.toView(GoldInfoView.class).hideButtonRecharge();

        max.openLoading();
        walletManager.loadRechargeTypes(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                max.closeLoading();
                if (result.isSuccess()) {
                    coinRechargeAdapter = new CoinRechargeAdapter(max);
                    coinRechargeAdapter.setDataSource(result.getData(List.class));
                    rvRechargeGold.toView(RecyclerView.class).setAdapter(coinRechargeAdapter);
                    // Options are laid out three per row, so six options fill two rows. The
                    // adapter exists only after a successful load, and a failure shows the message
                    // and closes the screen.
                    GridLayoutManager manager = new GridLayoutManager(max.getContext(), 3);
                    rvRechargeGold.toView(RecyclerView.class).setLayoutManager(manager);
                    rvRechargeGold.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                } else {
                    max.toast(result.getMessage());
                    finish();
                }
            }
        });

        // Each CoinRechargeActivityGoldInfoReload event reloads the gold info view, picking up
        // changes after a successful payment in CoinOrderActivity.
        max.setEvent("CoinRechargeActivityGoldInfoReload", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage event) {
                givUser.toView(GoldInfoView.class).reload();
            }
        });

    }

}
