/*
 * Connects a HomeRecommendArticleView's four Element fields to their widgets by layout id through
 * the BinderTarget. unBind clears them back to null, and the Object overload casts the source and
 * delegates.
 */
package com.bradevia.shuxue.app.view.ui;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class HomeRecommendArticleView$MBinder<T extends HomeRecommendArticleView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext provider, ViewBinder.BinderTarget target, Object source, T view) {
        view.rvRecommends = target.findView(provider, source, R.id.rv_recommends);
        view.ll_header = target.findView(provider, source, R.id.ll_header);
        view.ll_all_lesson = target.findView(provider, source, R.id.ll_all_lesson);
        view.title_text = target.findView(provider, source, R.id.title_text);
    }

    public void unBind(T view) {
        view.rvRecommends = null;
        view.ll_header = null;
        view.ll_all_lesson = null;
        view.title_text = null;
    }

    public void unBind(Object source) {
        unBind((T) source);
    }
}
