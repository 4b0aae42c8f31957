/*
 * Copies view references from an inflated item into the fields of an ArtcileListViewHolder, and
 * clears them again. bind resolves each field by resource id through the given BinderTarget and
 * source. unBind sets every field that bind filled back to null, so the two lists must be kept in
 * step when a field is added.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;

import framework.core.ActivityContext;

public class ArtcileListAdapter$ArtcileListViewHolder$MBinder<T extends ArtcileListAdapter.ArtcileListViewHolder> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget target, Object source, T e) {
        e.ll_main = target.findView(max, source, R.id.ll_main);
        e.rl_pic_box = target.findView(max, source, R.id.rl_pic_box);
        e.tv_title = target.findView(max, source, R.id.tv_title);

        // tvTitle receives the same R.id.tv_title lookup as tv_title above.
        e.tvTitle = target.findView(max, source, R.id.tv_title);
        e.tvDescription = target.findView(max, source, R.id.tv_description);
        e.title_text = target.findView(max, source, R.id.title_text);
        e.tvUpdateTime = target.findView(max, source, R.id.tv_update_time);
        e.rlItem = target.findView(max, source, R.id.rl_item);
        e.ivPic = target.findView(max, source, R.id.iv_pic);
        e.tvClick = target.findView(max, source, R.id.tv_click);
        e.tvType = target.findView(max, source, R.id.tv_type);
    }

    public void unBind(T t) {

        t.ll_main = null;
        t.rl_pic_box = null;
        t.tv_title = null;

        t.tvTitle = null;
        t.tvDescription = null;
        t.title_text = null;
        t.tvUpdateTime = null;
        t.rlItem = null;
        t.ivPic = null;
        t.tvClick = null;
        t.tvType = null;

    }
}
