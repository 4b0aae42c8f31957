/*
 * Looks up each MyOrderViewHolder view by its resource id through the binder target and stores it
 * in the matching holder field, and unBind clears those fields again. bind fills nine fields and
 * unBind nulls the same nine. When a field is added to or removed from the holder, both lists must
 * change together. Otherwise a view is never found, or a stale reference outlives the row.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;

import app.ui.ViewBinder;

public class MyOrderAdapter$MyOrderViewHolder$MBinder<T extends MyOrderAdapter.MyOrderViewHolder> implements ViewBinder.Binder<T> {

    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget mBinderTarget, Object value, T holder) {


        holder.ll_box = mBinderTarget.findView(activityContext, value, R.id.ll_box);
        holder.tv_orderid = mBinderTarget.findView(activityContext, value, R.id.tv_orderid);
        holder.tv_status = mBinderTarget.findView(activityContext, value, R.id.tv_status);
        holder.tv_title = mBinderTarget.findView(activityContext, value, R.id.tv_title);
        holder.tv_pay_price = mBinderTarget.findView(activityContext, value, R.id.tv_pay_price);
        holder.tv_ordertime = mBinderTarget.findView(activityContext, value, R.id.tv_ordertime);
        holder.rl_action_box = mBinderTarget.findView(activityContext, value, R.id.rl_action_box);
        holder.tv_order_cancel = mBinderTarget.findView(activityContext, value, R.id.tv_order_cancel);
        holder.tv_order_pay = mBinderTarget.findView(activityContext, value, R.id.tv_order_pay);


    }

    /**
     * After this call every view field of the holder is null, so touching the holder before the
     * next bind fails on those fields.
     */
    public void unBind(T holder) {
        holder.ll_box = null;
        holder.tv_orderid = null;
        holder.tv_status = null;
        holder.tv_title = null;
        holder.tv_pay_price = null;
        holder.tv_ordertime = null;
        holder.rl_action_box = null;
        holder.tv_order_cancel = null;
        holder.tv_order_pay = null;
    }
}
