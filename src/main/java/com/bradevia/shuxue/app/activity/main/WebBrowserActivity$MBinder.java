/*
 * Binds the single wlMain view of a WebBrowserActivity by its layout id through the BinderTarget;
 * unBind nulls it, and the Object overload casts and delegates.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class WebBrowserActivity$MBinder<T extends WebBrowserActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget binderTarget, Object obj, T t) {
        t.wlMain = binderTarget.findView(activityContext, obj, R.id.wlMain);
    }

    public void unBind(T t) {
        t.wlMain = null;
    }

    public void unBind(Object obj) {
        unBind((T) obj);
    }
}
