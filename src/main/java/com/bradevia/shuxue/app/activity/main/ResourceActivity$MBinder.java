/*
 * Copies the resource detail screen's view handles into ResourceActivity's package-private Element
 * fields, and clears them again. bind looks up each handle through the BinderTarget by its layout
 * id. The typed unBind sets every one of the twelve fields back to null. The Object overload casts
 * its argument and forwards it to the typed unBind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

/**
 * T is bounded by ResourceActivity, so the binder can assign the activity's fields directly. This
 * only compiles because the binder is in the same package as those fields.
 */
public class ResourceActivity$MBinder<T extends ResourceActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object activity, T model) {
        // These handles are the ones initView, initEvent and updateCollect later call text, click,
        // visible and image on.
        model.rlDownload = target.findView(context, activity, R.id.rl_download);
        model.tvCollection = target.findView(context, activity, R.id.tv_collection);
        model.ivCollection = target.findView(context, activity, R.id.iv_collection);
        model.tvDownload = target.findView(context, activity, R.id.tv_download);
        model.tvTitle = target.findView(context, activity, R.id.tv_title);
        model.tvUserNickname = target.findView(context, activity, R.id.tv_user_nickname);
        model.tvDownloadCount = target.findView(context, activity, R.id.tv_download_count);
        model.tvConsume = target.findView(context, activity, R.id.tv_consume);
        model.tvKtVip = target.findView(context, activity, R.id.tv_kt_vip);
        model.llCollect = target.findView(context, activity, R.id.ll_collect);
        model.wvResourceDetail = target.findView(context, activity, R.id.wv_resource_detail);
        model.llShare = target.findView(context, activity, R.id.ll_share);
    }

    /**
     * Clears exactly the fields bind sets, so adding or removing a view means changing both
     * methods.
     */
    public void unBind(T model) {
        model.rlDownload = null;
        model.tvCollection = null;
        model.ivCollection = null;
        model.tvDownload = null;
        model.tvTitle = null;
        model.tvUserNickname = null;
        model.tvDownloadCount = null;
        model.tvConsume = null;
        model.tvKtVip = null;
        model.llCollect = null;
        model.wvResourceDetail = null;
        model.llShare = null;
    }

    /**
     * The cast is checked against the erased bound, so an object that is not a ResourceActivity
     * fails with ClassCastException.
     */
    public void unBind(Object object) {
        this.unBind((T) object);
    }
}
