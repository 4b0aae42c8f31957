/*
 * Looks up each RecomendViewHolder view by resource id through the binder target and assigns it to
 * the matching holder field; unBind nulls the same seven fields. Field names differ from the ids,
 * for example ivImagePress comes from R.id.iv_image_press, so a new view needs both its id and its
 * field added here and in unBind.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;

import app.ui.ViewBinder;

public class RecomendAdapter$RecomendViewHolder$MBinder<T extends RecomendAdapter.RecomendViewHolder> implements ViewBinder.Binder<T> {

    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget mBinderTarget, Object value, T holder) {


        holder.ivImage = mBinderTarget.findView(activityContext, value, R.id.iv_image);
        holder.ivImagePress = mBinderTarget.findView(activityContext, value, R.id.iv_image_press);
        holder.tvClick = mBinderTarget.findView(activityContext, value, R.id.tv_click);
        holder.tvType = mBinderTarget.findView(activityContext, value, R.id.tv_type);
        holder.tvTitle = mBinderTarget.findView(activityContext, value, R.id.tv_title);
        holder.llTitleBox = mBinderTarget.findView(activityContext, value, R.id.ll_title_box);
        holder.tvFree = mBinderTarget.findView(activityContext, value, R.id.tv_free);

    }

    public void unBind(T holder) {
        holder.ivImage = null;
        holder.ivImagePress = null;
        holder.tvClick = null;
        holder.tvType = null;
        holder.tvTitle = null;
        holder.llTitleBox = null;
        holder.tvFree = null;
    }
}
