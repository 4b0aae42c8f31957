/*
 * Binds the nested lesson list, the separator and the session name of a session row to the holder
 * fields through the given finder, and unBind sets the three fields to null.
 * LessonSessionAdapter.onBind reads all three and turns rvLessonItem into a RecyclerView.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonSessionAdapter$LessonSessionViewHolder$MBinder<T extends LessonSessionAdapter.LessonSessionViewHolder> implements ViewBinder.Binder<T> {
    public void bind(ActivityContext max, ViewBinder.BinderTarget finder, Object source, T target) {
        target.rvLessonItem = finder.findView(max, source, R.id.rv_lesson_item);
        target.llSplitNext = finder.findView(max, source, R.id.ll_split_next);
        target.tvName = finder.findView(max, source, R.id.tv_lesson_session_name);
    }

    public void unBind(T target) {
        target.rvLessonItem = null;
        target.llSplitNext = null;
        target.tvName = null;
    }

}
