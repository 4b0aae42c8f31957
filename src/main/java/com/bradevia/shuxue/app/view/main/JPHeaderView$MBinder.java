/*
 * Assigns JPHeaderView's iv_loading from the view with id iv_loading found through the finder, and
 * clears it on unBind.
 */
package com.bradevia.shuxue.app.view.main;

import com.bradevia.shuxue.R;

import framework.core.ActivityContext;

import app.ui.ViewBinder;

public class JPHeaderView$MBinder<T extends JPHeaderView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(final ActivityContext max, final ViewBinder.BinderTarget finder, final Object target, final T view) {
        view.iv_loading = finder.findView(max, target, R.id.iv_loading);
    }

    public void unBind(final T view) {
        view.iv_loading = null;
    }

    /**
     * The untyped overload casts to T; because T is erased to JPHeaderView, a wrong type throws
     * ClassCastException.
     */
    public void unBind(final Object view) {
        this.unBind((T) view);
    }
}
