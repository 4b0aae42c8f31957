/*
 * Lists coin recharge packages and starts an order when one is tapped. onBind shows each
 * BonusItem's coin amount with a plus sign, its name and its image. A tap shows a loading
 * indicator and asks PostApi2 to create a coin order for the item's action. It then closes the
 * indicator and either opens the order screen with the returned order id or toasts the failure
 * message.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.widget.ImageView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinOrderActivity;

import app.model.content.BonusItem;
import app.model.content.Order;
import app.net.api.PostApi2;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.widget.BaseRecyclerAdapter;

import framework.core.ActivityContext;
import framework.core.BaseView;

public class CoinRechargeAdapter extends BaseRecyclerAdapter<CoinRechargeAdapter.CoinRechargeViewHolder, BonusItem> {
    public CoinRechargeAdapter(ActivityContext max) {
        super(max);
    }

    @Override
    public void onBind(CoinRechargeViewHolder holder, int position, BonusItem rechargeItem) {
        // A coin value of 500 reads as "+500".
        holder.tvCoin.text("+" + rechargeItem.getCoin());
        holder.tvTitle.text(rechargeItem.getName());
        // The holder's Element is unwrapped to an ImageView and rewrapped through max.element to
        // load the image with a fade-in.
        ImageView imageView = holder.ivImage.toView(ImageView.class);
        max.element(imageView).loadImageFadeIn(rechargeItem.getImage());
        holder.rlAction.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                max.openLoading();
                PostApi2.create(max).createCoinOrder(rechargeItem.getAction(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        max.closeLoading();
                        if (result.isSuccess()) {//如果成功，那么打开充值订单页
                            Order order = result.getData(Order.class);
                            CoinOrderActivity.open(order.getOrderId());
                        } else {
                            // Only failures are toasted; on success the user moves straight to the
                            // order screen.
                            max.toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_coin_recharge;
    }

    public static class CoinRechargeViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        Element rlAction;
        Element ivImage;
        Element tvCoin;
        Element tvTitle;


        public CoinRechargeViewHolder(BaseView itemView) {
            super(itemView);
        }
    }
}
