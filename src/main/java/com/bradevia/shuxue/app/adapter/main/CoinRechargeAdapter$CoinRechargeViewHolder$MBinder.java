/*
 * Binds a CoinRechargeViewHolder's four Element fields from the item view by resource id through
 * the BinderTarget. unBind clears the same four fields to null.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;

import framework.core.ActivityContext;

public class CoinRechargeAdapter$CoinRechargeViewHolder$MBinder<T extends CoinRechargeAdapter.CoinRechargeViewHolder> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget target, Object source, T e) {
        e.ivImage = target.findView(max, source, R.id.iv_image);
        e.tvCoin = target.findView(max, source, R.id.tv_coin);
        e.tvTitle = target.findView(max, source, R.id.tv_title);
        e.rlAction = target.findView(max, source, R.id.rl_action);
    }

    /**
     * Must stay in step with bind, so that no view reference outlives the unbind.
     */
    public void unBind(T t) {

        t.ivImage = null;
        t.tvCoin = null;
        t.tvTitle = null;
        t.rlAction = null;

    }
}
