/*
 * Shows the user's gold info, a VIP expiry line and a vertical list of items loaded by
 * loadCoinConsumeItems, and it can only be reached after a login check. onInit sets up the nav
 * bar, lets the gold info view's load result drive the expiry text, then requests the items and
 * installs the list only if the request succeeds. A page-start stat in onInit and a page-end stat
 * in onDestroy share the same id. reloadGoldInfo lets other code refresh the gold info view once
 * the screen is built.
 */
package com.bradevia.shuxue.app.activity.main;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.CoinChangeAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.view.ui.GoldInfoView;
import com.bradevia.shuxue.model.prop.AuthResultModel;

import app.net.api.AccountManager;
import app.net.api.PostApi2;
import app.net.api.ServiceContactPresenter;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;

import java.util.List;

public class CoinChangeActivity extends AppBaseActivity {

    Element givUser;

    Element rvChangeVip;
    CoinChangeAdapter coinConsumeAdapter;
    PostApi2 walletManager;
    Element tvVipDue;

    public static void open() {
        // The screen opens only when requireLogin returns true; otherwise nothing is started here.
        if (AccountManager.create(curr_max).requireLogin()) {
            AppBaseActivity.open(CoinChangeActivity.class);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_change;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the logPageStart in onInit, using the same id and label, so the page visit is
        // closed when the activity is destroyed.
        StatHelper.create(max).logPageEnd("600", "进入学习币兑换页面");
    }

    @Override
    protected void onInit() {
        StatHelper.create(max).logPageStart("600", "进入学习币兑换页面");

        // init
        showNavBar("兑换VIP", true);
        showNavBarRightButton(R.mipmap.nav_icon_service_dark, view -> ServiceContactPresenter.create(max).openServiceCustomer());
        walletManager = PostApi2.create(max);

        this.givUser.toGoldInfoView().showUserInfo();
        this.givUser.toGoldInfoView().hideButtonChange();
        this.givUser.toGoldInfoView().setOnLoadListener(new GoldInfoView.OnLoadListener() {
            @Override
            public void onLoad(AuthResultModel auth) {
                // A null auth or a non-VIP user clears the expiry text. A forever VIP matches
                // neither branch, so the text is left as it was.
                if (auth == null || !auth.getUser().isVip()) {
                    tvVipDue.text("");
                } else if (!auth.getUser().isForeverVip()) {
                    tvVipDue.text("（VIP到期时间：" + auth.getUser().getVipTime() + "）");
                }
            }
        });

        // The callback closes the loading indicator first, whatever the result.
        max.openLoading();
        walletManager.loadCoinConsumeItems(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                max.closeLoading();
                if (result.isSuccess()) {
                    // The adapter is built only on success, so coinConsumeAdapter stays null until
                    // the item list arrives. On failure the message is shown and the screen
                    // closes.
                    coinConsumeAdapter = new CoinChangeAdapter(max, true);
                    coinConsumeAdapter.setDataSource(result.getData(List.class));
                    rvChangeVip.toView(RecyclerView.class).setAdapter(coinConsumeAdapter);
                    RecyclerView.LayoutManager manager = new LinearLayoutManager(max.getContext());
                    rvChangeVip.toView(RecyclerView.class).setLayoutManager(manager);
                    rvChangeVip.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                } else {
                    max.toast(result.getMessage());
                    finish();
                }
            }
        });

    }

    public void reloadGoldInfo() {
        this.givUser.toGoldInfoView().reload();
    }

}
