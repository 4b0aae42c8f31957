/*
 * Binds the three views of the share-to-unlock lesson page to the host activity's fields by
 * resource id, and clears them again on unbind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonShareFreeActivity$MBinder<T extends com.bradevia.shuxue.app.activity.main.LessonShareFreeActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.tv_share_info = target.findView(finder, sourceView, R.id.tv_share_info);
        host.iv_img = target.findView(finder, sourceView, R.id.iv_img);
        host.btn_download = target.findView(finder, sourceView, R.id.btn_download);
    }

    /**
     * Nulls each field that bind filled, so the host keeps no references to views after unbinding.
     */
    public void unBind(T target) {
        target.tv_share_info = null;
        target.iv_img = null;
        target.btn_download = null;
    }
}
