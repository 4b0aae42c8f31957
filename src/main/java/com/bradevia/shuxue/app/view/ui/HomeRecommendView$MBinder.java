/*
 * Connects a HomeRecommendView's three Element fields to their widgets by layout id through the
 * BinderTarget. unBind nulls them again, and the Object overload casts the source to T and
 * delegates.
 */
package com.bradevia.shuxue.app.view.ui;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class HomeRecommendView$MBinder<T extends HomeRecommendView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext provider, ViewBinder.BinderTarget target, Object source, T view) {
        view.rvRecommends = target.findView(provider, source, R.id.rv_recommends);
        view.titleText = target.findView(provider, source, R.id.title_text);
        view.llAllLesson = target.findView(provider, source, R.id.ll_all_lesson);
    }

    public void unBind(T view) {
        view.rvRecommends = null;
        view.titleText = null;
        view.llAllLesson = null;
    }

    public void unBind(Object source) {
        unBind((T) source);
    }
}
