/*
 * Connects a HomeContentView's Element fields to the widgets of its inflated layout and releases
 * them again. bind resolves each layout id through the given BinderTarget against source and
 * stores the match on the view. unBind nulls the same six fields.
 */
package com.bradevia.shuxue.app.view.ui;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class HomeContentView$MBinder<T extends HomeContentView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext provider, ViewBinder.BinderTarget target, Object source, T view) {
        view.ll_entry_box = target.findView(provider, source, R.id.ll_entry_box);
        view.iv_banner_img = target.findView(provider, source, R.id.iv_banner_img);
        view.ll_banner_entry_box = target.findView(provider, source, R.id.ll_banner_entry_box);
        view.banner = target.findView(provider, source, R.id.banner);
        view.hrvLesson = target.findView(provider, source, R.id.hrv_lesson);
        view.ra_1 = target.findView(provider, source, R.id.ra_1);
    }

    public void unBind(T view) {
        view.ll_entry_box = null;
        view.iv_banner_img = null;
        view.ll_banner_entry_box = null;
        view.banner = null;
        view.hrvLesson = null;
        view.ra_1 = null;
    }

    public void unBind(Object source) {
        // The cast is checked against HomeContentView, the erased bound of T, so any other source
        // throws ClassCastException.
        unBind((T) source);
    }
}
