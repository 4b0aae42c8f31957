/*
 * Attaches the lock icon and the name text of a lesson row to its holder fields by id through the
 * given finder, and unBind clears both to null.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonItemAdapter$LessonItemViewHolder$MBinder<T extends LessonItemAdapter.LessonItemViewHolder> implements ViewBinder.Binder<T> {
    public void bind(ActivityContext max, ViewBinder.BinderTarget finder, Object source, final T target) {
        target.ivLocked = finder.findView(max, source, R.id.iv_locked);
        target.tvName = finder.findView(max, source, R.id.tv_lesson_item_name);
    }

    public void unBind(final T target) {
        target.ivLocked = null;
        target.tvName = null;
    }

}
