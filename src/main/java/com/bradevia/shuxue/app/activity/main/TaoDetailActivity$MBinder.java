package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class TaoDetailActivity$MBinder<T extends TaoDetailActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget binderTarget, Object obj, T t) {
        t.rlTaobaoLoading = (Element) binderTarget.findView(activityContext, obj, R.id.rl_taobao_loading);
        t.ivImage = (Element) binderTarget.findView(activityContext, obj, R.id.iv_image);
        t.tvClick = (Element) binderTarget.findView(activityContext, obj, R.id.tv_click);
        t.tvTitile = (Element) binderTarget.findView(activityContext, obj, R.id.tv_titile);
        t.tvPrice = (Element) binderTarget.findView(activityContext, obj, R.id.tv_price);
        t.rlBuy = (Element) binderTarget.findView(activityContext, obj, R.id.rl_buy);
        t.wvTaoDetail = (Element) binderTarget.findView(activityContext, obj, R.id.wv_tao_detail);
        t.tvOldPrice = (Element) binderTarget.findView(activityContext, obj, R.id.tv_old_price);
        t.tvQuan = (Element) binderTarget.findView(activityContext, obj, R.id.tv_quan);
    }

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
