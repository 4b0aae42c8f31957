/*
 * Shows Order records as rows of a recycler list and wires the taps on each row. onBind runs each
 * time a row is bound and reads the holder's view fields, so the generated binder must have filled
 * them first. It writes id, title, creation time, price or coin amount, and a status label whose
 * text and colour depend on the status code. Cancelling an unpaid order asks for confirmation,
 * then calls cancelOrder. On success it sets the model's status to -1 and refreshes that row, so
 * onBind runs again and hides the action box. Paying opens CoinOrderActivity for the order id.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinOrderActivity;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.net.api.ItemListPresenter;
import app.model.content.Order;

import framework.core.BaseView;
import framework.core.ActivityContext;

import app.widget.BaseRecyclerAdapter;

public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderAdapter.MyOrderViewHolder, Order> {

    public MyOrderAdapter(ActivityContext activityContext) {
        super(activityContext);
    }

    @Override
    public void onBind(final MyOrderViewHolder myOrderViewHolder, final int position, final Order model) {
        myOrderViewHolder.tv_orderid.text(model.getOrderId());
        myOrderViewHolder.tv_title.text(model.getTitle());
        myOrderViewHolder.tv_ordertime.text(model.getCreateTime());

        // Tapping the order id copies it to the clipboard and confirms with a toast.
        myOrderViewHolder.tv_orderid.click(v -> {
            max.clipboardText(model.getOrderId());
            max.toast("订单编号已经复制！");
        });

        BaseView view = myOrderViewHolder.ll_box;
        // Holders are recycled, so the padding is set on both branches. Only row 0 gets the extra
        // top space, and any other row resets it to 0 so it does not keep padding left from an
        // earlier first-row binding.
        if (position == 0) {
            view.paddingTop(max.dimenResId(R.dimen.common_space_bg_white_radius));
        } else {
            view.paddingTop(0);
        }

        // A cash price wins over a coin amount. For example, price 0 and coin 30 shows "30学习币". If
        // both are 0 or less, neither branch runs and the label is left as it was.
        if (model.getPrice() > 0) {
            myOrderViewHolder.tv_pay_price.text("￥" + model.getPrice());
        } else if (model.getCoin() > 0) {
            myOrderViewHolder.tv_pay_price.text(model.getCoin() + "学习币");
        }

        // Status 1 means paid, 0 unpaid and -1 cancelled. Only unpaid shows the cancel/pay box.
        // Any other code leaves the box and the label untouched.
        if (model.getStatus() == 1) {
            myOrderViewHolder.rl_action_box.visible(View.GONE);
            myOrderViewHolder.tv_status.text("已支付");
            myOrderViewHolder.tv_status.textColorResId(R.color.colorOrderPayYes);
        } else if (model.getStatus() == 0) {
            myOrderViewHolder.rl_action_box.visible(View.VISIBLE);
            myOrderViewHolder.tv_status.text("未支付");
            myOrderViewHolder.tv_status.textColorResId(R.color.colorOrderPayNo);
        } else if (model.getStatus() == -1) {
            myOrderViewHolder.rl_action_box.visible(View.GONE);
            myOrderViewHolder.tv_status.text("已取消");
            myOrderViewHolder.tv_status.textColorResId(R.color.colorOrderPayCancel);
        }

        // The status is checked again at tap time because the model can change after binding, for
        // instance once a cancel has set it to -1. The second callback given to confirm does
        // nothing when the user declines.
        myOrderViewHolder.tv_order_cancel.click(v -> {
            if (model.getStatus() == 0) {
                max.confirm("确定要取消订单吗？", () -> {
                    // Loading is opened before the request and closed in its callback whatever the
                    // result, so a failure still removes it.
                    max.getActivity(AppBaseActivity.class).openLoading();
                    ItemListPresenter.create(max).cancelOrder(model.getOrderId(), result -> {
                        max.closeLoading();
                        if (result.isSuccess()) {
                            // The status is changed in place on the shared model, and the row at
                            // the position captured when this handler was bound is redrawn from
                            // it.
                            model.setStatus(-1);
                            notifyItemChanged(position);
                        } else {
                            max.toast("订单取消失败");
                        }
                    });
                }, () -> {
                });
            }
        });

        // Payment is offered only while the order is unpaid, checked against the model's status at
        // tap time.
        myOrderViewHolder.tv_order_pay.click(v -> {
            if (model.getStatus() == 0) {
                CoinOrderActivity.open(model.getOrderId());
            }
        });

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_order;
    }

    /**
     * The fields are package-private so the binder in this package can assign them directly.
     */
    public static class MyOrderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        Element ll_box;
        Element tv_orderid;
        Element tv_status;
        Element tv_title;
        Element tv_pay_price;
        Element tv_ordertime;
        Element rl_action_box;
        Element tv_order_cancel;
        Element tv_order_pay;

        public MyOrderViewHolder(BaseView itemView) {
            super(itemView);
        }
    }
}
