/*
 * Fills a CoinChangeViewHolder's five Element fields by looking each view up by resource id
 * through the BinderTarget. unBind nulls the same five, so both methods must list the same fields.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;

import framework.core.ActivityContext;

public class CoinChangeAdapter$CoinChangeViewHolder$MBinder<T extends CoinChangeAdapter.CoinChangeViewHolder> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget target, Object source, T e) {
        e.btnChange = target.findView(max, source, R.id.btn_change);
        e.ivChangeImage = target.findView(max, source, R.id.iv_change_image);
        e.tvName = target.findView(max, source, R.id.tv_name);
        e.tvDetail = target.findView(max, source, R.id.tv_detail);
        e.tvDescription = target.findView(max, source, R.id.tv_description);
    }

    /**
     * Drops the view references, leaving the holder without views until bind runs again.
     */
    public void unBind(T t) {

        t.btnChange = null;
        t.ivChangeImage = null;
        t.tvName = null;
        t.tvDetail = null;
        t.tvDescription = null;

    }
}
