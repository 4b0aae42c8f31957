/*
 * Connects HomeBannerView's slider and av_banner fields by id and nulls both in unBind; the Object
 * overload casts without checking.
 */
package com.bradevia.shuxue.app.view.ui;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;

import framework.core.ActivityContext;

/**
 * 控件绑定器
 *
 * @see HomeBannerView
 */
public class HomeBannerView$MBinder<T extends HomeBannerView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget target, Object source, T view) {
        view.slider = target.findView(max, source, R.id.slider);
        view.av_banner = target.findView(max, source, R.id.av_banner);
    }

    public void unBind(T view) {
        view.slider = null;
        view.av_banner = null;
    }

    @SuppressWarnings("unchecked")
    public void unBind(Object source) {
        unBind((T) source);
    }

}
