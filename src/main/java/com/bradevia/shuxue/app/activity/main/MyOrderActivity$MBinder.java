/*
 * Binds the order page's list, refresh container and empty-state view to the host's fields, and
 * nulls them on unbind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class MyOrderActivity$MBinder<T extends com.bradevia.shuxue.app.activity.main.MyOrderActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.rv_main = target.findView(finder, sourceView, R.id.rv_main);
        host.rl_main = target.findView(finder, sourceView, R.id.rl_main);
        host.ll_no_data = target.findView(finder, sourceView, R.id.ll_no_data);
    }

    /**
     * Clears the three fields that bind set.
     */
    public void unBind(T target) {
        target.rv_main = null;
        target.rl_main = null;
        target.ll_no_data = null;
    }
}
