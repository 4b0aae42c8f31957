/*
 * Copies view references from the layout into the nine Element fields of a TaoDetailActivity,
 * looking each one up by its layout id through the supplied BinderTarget, and nulls them again on
 * unBind. bind has to run before onInit, which uses these fields directly.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class TaoDetailActivity$MBinder<T extends TaoDetailActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget binderTarget, Object obj, T t) {
        t.rlTaobaoLoading = binderTarget.findView(activityContext, obj, R.id.rl_taobao_loading);
        t.ivImage = binderTarget.findView(activityContext, obj, R.id.iv_image);
        t.tvClick = binderTarget.findView(activityContext, obj, R.id.tv_click);
        t.tvTitile = binderTarget.findView(activityContext, obj, R.id.tv_titile);
        t.tvPrice = binderTarget.findView(activityContext, obj, R.id.tv_price);
        t.rlBuy = binderTarget.findView(activityContext, obj, R.id.rl_buy);
        t.wvTaoDetail = binderTarget.findView(activityContext, obj, R.id.wv_tao_detail);
        t.tvOldPrice = binderTarget.findView(activityContext, obj, R.id.tv_old_price);
        t.tvQuan = binderTarget.findView(activityContext, obj, R.id.tv_quan);
    }

    /**
     * Clears exactly the nine fields that bind sets. The Object overload below casts to T and
     * delegates here.
     */
    public void unBind(T t) {
        t.rlTaobaoLoading = null;
        t.ivImage = null;
        t.tvClick = null;
        t.tvTitile = null;
        t.tvPrice = null;
        t.rlBuy = null;
        t.wvTaoDetail = null;
        t.tvOldPrice = null;
        t.tvQuan = null;
    }

    public void unBind(Object obj) {
        unBind((T) obj);
    }
}
