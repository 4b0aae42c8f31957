/*
 * Connects GoldInfoView's eight element fields to their views by id through target.findView, and
 * unBind sets the same eight fields back to null.
 */
package com.bradevia.shuxue.app.view.ui;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;

import framework.core.ActivityContext;

/**
 * 控件绑定器
 *
 * @see GoldInfoView
 */
public class GoldInfoView$MBinder<T extends GoldInfoView> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget target, Object source, T view) {
        view.tvGoldCoin = target.findView(max, source, R.id.tv_gold_coin);
        view.tvChangeCoin = target.findView(max, source, R.id.tv_change_coin);
        view.tvRechargeCoin = target.findView(max, source, R.id.tv_recharge_coin);
        view.llUserInfo = target.findView(max, source, R.id.ll_user_info);
        view.ivAvatar = target.findView(max, source, R.id.iv_avatar);
        view.tvNickname = target.findView(max, source, R.id.tv_nickname);
        view.tvVipStatus = target.findView(max, source, R.id.tv_vip_status);
        view.tvDownloadScore = target.findView(max, source, R.id.tv_download_score);
    }

    public void unBind(T view) {
        view.tvGoldCoin = null;
        view.tvChangeCoin = null;
        view.tvRechargeCoin = null;
        view.llUserInfo = null;
        view.ivAvatar = null;
        view.tvNickname = null;
        view.tvVipStatus = null;
        view.tvDownloadScore = null;
    }

    @SuppressWarnings("unchecked")
    public void unBind(Object source) {
        unBind((T) source);
    }

}
