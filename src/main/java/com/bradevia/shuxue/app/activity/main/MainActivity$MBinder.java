/*
 * Binds the single tab bar view of the main page to the host's tab_bar_main field.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class MainActivity$MBinder<T extends com.bradevia.shuxue.app.activity.main.MainActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.tab_bar_main = target.findView(finder, sourceView, R.id.tab_bar_main);
    }

    /**
     * Clears the field set by bind.
     */
    public void unBind(T target) {
        target.tab_bar_main = null;
    }
}
