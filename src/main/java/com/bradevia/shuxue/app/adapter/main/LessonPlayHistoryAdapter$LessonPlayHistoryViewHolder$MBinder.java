/*
 * Binds the title, item name, picture and action area of a play history row to the holder fields
 * by view id through the given finder, and unBind nulls the four fields.
 * LessonPlayHistoryAdapter's onBind uses all four, including rl_action for its click and
 * long-click handlers.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonPlayHistoryAdapter$LessonPlayHistoryViewHolder$MBinder<T extends LessonPlayHistoryAdapter.LessonPlayHistoryViewHolder> implements ViewBinder.Binder<T> {

    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget finder, Object source, T target) {
        target.tvTitle = finder.findView(max, source, R.id.tv_title);
        target.tvItemName = finder.findView(max, source, R.id.tv_item_name);
        target.ivPic = finder.findView(max, source, R.id.iv_pic);
        target.rl_action = finder.findView(max, source, R.id.rl_action);
    }

    public void unBind(T target) {
        target.tvTitle = null;
        target.tvItemName = null;
        target.ivPic = null;
        target.rl_action = null;
    }

}
