/*
 * Binds the three views of a CollectionActivity by layout id through the binder target in bind,
 * and unBind resets those fields to null.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CollectionActivity$MBinder<T extends CollectionActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget source, Object source2, T target) {
        target.rlMain = source.findView(finder, source2, R.id.rl_main);
        target.tvEmpty = source.findView(finder, source2, R.id.tv_empty);
        target.rvMain = source.findView(finder, source2, R.id.rv_main);
    }

    /**
     * After this, the activity's three view fields read null.
     */
    public void unBind(T target) {
        target.rlMain = null;
        target.tvEmpty = null;
        target.rvMain = null;
    }
}
