/*
 * Binds the play history list and the no-data text of a LessonPlayHistoryActivity by layout id in
 * bind. unBind resets both fields to null.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonPlayHistoryActivity$MBinder<T extends LessonPlayHistoryActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget source, Object source2, T target) {
        target.rvMyLessonPlayHistory = source.findView(finder, source2, R.id.rv_my_lesson_play_history);
        target.tvNodata = source.findView(finder, source2, R.id.tv_nodata);
    }

    /**
     * Any access to either field after this reads null.
     */
    public void unBind(T target) {
        target.rvMyLessonPlayHistory = null;
        target.tvNodata = null;
    }
}
