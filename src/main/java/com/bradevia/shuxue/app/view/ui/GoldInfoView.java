/*
 * Shows the signed-in user's learning coins, nickname, avatar, VIP status and download score, with
 * buttons that open the recharge and exchange screens. onInit creates the AccountManager and calls
 * reload. reload refreshes the user, then either fills the elements or shows the error as a toast,
 * and tells an optional OnLoadListener either way. The element fields must be bound by
 * GoldInfoView$MBinder before onInit uses them.
 */
package com.bradevia.shuxue.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.app.activity.main.CoinRechargeActivity;
import com.bradevia.shuxue.app.activity.main.CoinTaskActivity;
import com.bradevia.shuxue.model.prop.AuthResultModel;

import app.net.api.AccountManager;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;

import framework.core.BaseView;

import max.main.android.widget.ManagedLinearLayout;

public class GoldInfoView extends ManagedLinearLayout {
    Element tvGoldCoin;
    Element tvChangeCoin;
    Element tvRechargeCoin;
    Element llUserInfo;
    Element ivAvatar;
    Element tvNickname;
    Element tvVipStatus;
    Element tvDownloadScore;

    /**
     * Created in onInit; calling reload earlier would use it while it is still null.
     */
    AccountManager userAuthManager;
    OnLoadListener onLoadListener;

    public GoldInfoView(Context context) {
        super(context);
    }

    public GoldInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoldInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * These hide methods need the elements to be bound already.
     */
    public void hideButtonChange() {
        tvChangeCoin.visible(View.GONE);
    }

    public void hideButtonRecharge() {
        tvRechargeCoin.visible(View.GONE);
    }

    public void hideUserInfo() {
        llUserInfo.visible(View.GONE);
    }

    @Override
    public void onInit() {
        userAuthManager = AccountManager.create(max);
        reload();

        tvRechargeCoin.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                // A stat event is logged only when the host is the task or exchange activity; the
                // recharge screen opens from any host.
                if (max.getActivity() instanceof CoinTaskActivity)
                    StatHelper.create(max).logEvent("502", "点击任务页面充值");

                if (max.getActivity() instanceof CoinChangeActivity)
                    StatHelper.create(max).logEvent("619", "点击兑换页面充值");

                CoinRechargeActivity.open();
            }
        });

        tvChangeCoin.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                if (max.getActivity() instanceof CoinTaskActivity)
                    StatHelper.create(max).logEvent("501", "点击任务页面兑换");

                // From the recharge screen it also calls logPageEnd for that page before opening
                // exchange.
                if (max.getActivity() instanceof CoinRechargeActivity) {
                    StatHelper.create(max).logEvent("701", "点击充值页面兑换");
                    StatHelper.create(max).logPageEnd("700", "进入充值页面");
                }

                CoinChangeActivity.open();
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.view_gold_info;
    }

    public void reload() {
        userAuthManager.refreshUser(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // On success every field is read from getAuthResult after the refresh, and the
                // listener gets that model; on failure it gets null, so listeners must handle
                // null.
                if (result.isSuccess()) {
                    AuthResultModel authResultModel = userAuthManager.getAuthResult();
                    tvGoldCoin.text(authResultModel.getUser().getCoin() + "个学习币");
                    tvNickname.text(authResultModel.getUser().getNickName());
                    ivAvatar.loadImageFadeIn(authResultModel.getUser().getAvatar(), true);

                    // Forever VIP is checked only inside the VIP branch; both VIP texts share one
                    // color, and non-VIP uses another.
                    if (authResultModel.getUser().isVip()) {
                        if (authResultModel.getUser().isForeverVip())
                            tvVipStatus.text("已开通永久VIP会员");
                        else
                            tvVipStatus.text("已开通VIP会员");

                        tvVipStatus.textColor(max.util().color().parse("#d39b15"));
                    } else {
                        tvVipStatus.textColor(max.util().color().parse("#888888"));
                        tvVipStatus.text("未开通VIP会员");
                    }

                    tvDownloadScore.text("剩余" + authResultModel.getUser().getDownloadScore() + "个资源币");

                    if (onLoadListener != null)
                        onLoadListener.onLoad(authResultModel);


                } else {
                    if (onLoadListener != null)
                        onLoadListener.onLoad(null);

                    max.toast(result.getMessage());
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void showUserInfo() {
        llUserInfo.visible(View.VISIBLE);
    }

    /**
     * Called once for each reload result; null means the refresh failed.
     */
    public interface OnLoadListener {
        void onLoad(AuthResultModel authResult);
    }
}
