/*
 * Assigns CustomLoadingView's wvLoading from the view with id wvLoading found through the finder,
 * and clears it on unBind.
 */
package com.bradevia.shuxue.app.view.main;

import com.bradevia.shuxue.R;

import framework.core.ActivityContext;

import app.ui.ViewBinder;

public class CustomLoadingView$MBinder<T extends CustomLoadingView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(final ActivityContext max, final ViewBinder.BinderTarget finder, final Object target, final T view) {
        view.wvLoading = finder.findView(max, target, R.id.wvLoading);
    }

    public void unBind(final T view) {
        view.wvLoading = null;
    }

    /**
     * The untyped overload casts to T; because T is erased to CustomLoadingView, a wrong type
     * throws ClassCastException.
     */
    public void unBind(final Object view) {
        this.unBind((T) view);
    }
}
