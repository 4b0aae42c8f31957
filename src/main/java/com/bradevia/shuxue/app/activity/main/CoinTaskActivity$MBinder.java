/*
 * Fills the view fields of a CoinTaskActivity from its layout and clears them again: bind looks up
 * each id through the binder target, and unBind sets the same four fields back to null.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CoinTaskActivity$MBinder<T extends CoinTaskActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget source, Object source2, T target) {
        target.rvDayTask = source.findView(finder, source2, R.id.rv_day_task);
        target.givUser = source.findView(finder, source2, R.id.giv_user);
        target.llNewTask = source.findView(finder, source2, R.id.ll_new_task);
        target.rvNewUserTask = source.findView(finder, source2, R.id.rv_newuser_task);
    }

    /**
     * Once this runs, any later use of these four fields reads null.
     */
    public void unBind(T target) {
        target.rvDayTask = null;
        target.givUser = null;
        target.llNewTask = null;
        target.rvNewUserTask = null;
    }
}
