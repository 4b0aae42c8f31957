/*
 * Binds the single feedback text field of a FeedbackActivity by layout id in bind and clears it to
 * null in unBind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class FeedbackActivity$MBinder<T extends FeedbackActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget source, Object source2, T target) {
        target.et_content = source.findView(finder, source2, R.id.et_content);
    }

    public void unBind(T target) {
        target.et_content = null;
    }
}
