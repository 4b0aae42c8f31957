/*
 * Connects each view field of a coin task row holder to its view: bind looks up each id through
 * the given finder and assigns it, and unBind sets the same six fields back to null.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CoinTaskAdapter$TaskViewHolder$MBinder<T extends CoinTaskAdapter.TaskViewHolder> implements ViewBinder.Binder<T> {
    /**
     * CoinTaskAdapter.onBind calls methods on all six fields, so bind has to run for a holder
     * before that holder is bound to data.
     */
    public void bind(ActivityContext max, ViewBinder.BinderTarget finder, Object source, final T target) {
        target.ivTaskImage = finder.findView(max, source, R.id.iv_task_image);
        target.tvName = finder.findView(max, source, R.id.tv_name);
        target.tvDetail = finder.findView(max, source, R.id.tv_detail);
        target.tvDescription = finder.findView(max, source, R.id.tv_description);
        target.btnDo = finder.findView(max, source, R.id.btn_do);
        target.tvFinish = finder.findView(max, source, R.id.tv_finish);
    }

    public void unBind(final T target) {
        target.ivTaskImage = null;
        target.tvName = null;
        target.tvDetail = null;
        target.tvDescription = null;
        target.btnDo = null;
        target.tvFinish = null;
    }

}
