/*
 * Copies view references from an inflated layout into the matching Element fields of a MyFragment,
 * and clears them again. bind looks up each resource id in _source through _target.findView and
 * stores the result on the fragment. unBind sets the same fields back to null, so the two methods
 * must list the same fields. The fields are package-private in MyFragment, so this binder has to
 * sit in the same package. MyFragment code relies on these fields being filled, and updateUserInfo
 * checks tvUserName for null first.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;
import framework.core.ActivityContext;

/**
 * The type bound lets a subclass of MyFragment reuse this binder, because every assignment goes
 * through fields declared on MyFragment.
 */
public class MyFragment$MBinder<T extends MyFragment> implements ViewBinder.Binder<T> {

    @Override
    public void bind(ActivityContext _ctx, ViewBinder.BinderTarget _target, Object _source, T _data) {
        _data.ll_header_info_box = _target.findView(_ctx, _source, R.id.ll_header_info_box);
        _data.ll_header_box = _target.findView(_ctx, _source, R.id.ll_header_box);
        _data.iv_user_action_icon = _target.findView(_ctx, _source, R.id.iv_user_action_icon);
        _data.rlUserInfo = _target.findView(_ctx, _source, R.id.rl_user_info);
        _data.ll_action_coin_recharge = _target.findView(_ctx, _source, R.id.ll_action_coin_recharge);
        _data.rl_action_coin_recharge = _target.findView(_ctx, _source, R.id.rl_action_coin_recharge);
        _data.ivAvatar = _target.findView(_ctx, _source, R.id.iv_avatar);
        _data.vip_image = _target.findView(_ctx, _source, R.id.vip_image);
        _data.ll_vip_image_box = _target.findView(_ctx, _source, R.id.ll_vip_image_box);
        _data.tvUserName = _target.findView(_ctx, _source, R.id.tv_user_name);
        _data.ivVip = _target.findView(_ctx, _source, R.id.iv_vip);
        _data.tvVip = _target.findView(_ctx, _source, R.id.tv_vip);
        _data.tvUserDescript = _target.findView(_ctx, _source, R.id.tv_user_descript);
        _data.tvAppVersion = _target.findView(_ctx, _source, R.id.tv_app_version);
        _data.llVip = _target.findView(_ctx, _source, R.id.ll_vip);
        _data.ll_action_coin_change = _target.findView(_ctx, _source, R.id.ll_action_coin_change);
        _data.rl_action_coin_change = _target.findView(_ctx, _source, R.id.rl_action_coin_change);
        _data.rl_action_task = _target.findView(_ctx, _source, R.id.rl_action_task);
        _data.rl_action_myorder = _target.findView(_ctx, _source, R.id.rl_action_myorder);
        _data.rl_action_history = _target.findView(_ctx, _source, R.id.rl_action_history);
        _data.rl_action_share_app = _target.findView(_ctx, _source, R.id.rl_action_share_app);
        _data.rl_action_store_review = _target.findView(_ctx, _source, R.id.rl_action_store_review);
        _data.rl_action_fankui = _target.findView(_ctx, _source, R.id.rl_action_fankui);
        _data.rl_action_setting = _target.findView(_ctx, _source, R.id.rl_action_setting);
        _data.ll_header_action_creator = _target.findView(_ctx, _source, R.id.ll_header_action_creator);
        _data.rl_action_about = _target.findView(_ctx, _source, R.id.rl_action_about);
        _data.tv_my_gold = _target.findView(_ctx, _source, R.id.tv_my_gold);
        _data.tv_my_collect = _target.findView(_ctx, _source, R.id.tv_my_collect);
        _data.tv_my_post = _target.findView(_ctx, _source, R.id.tv_my_post);
        _data.ll_share_app = _target.findView(_ctx, _source, R.id.ll_share_app);
        _data.ll_header_action_gold = _target.findView(_ctx, _source, R.id.ll_header_action_gold);
        _data.ll_header_action_collection = _target.findView(_ctx, _source, R.id.ll_header_action_collection);
    }

    /**
     * Nulling these references stops the fragment from holding on to the old views. After this
     * runs, updateUserInfo sees a null tvUserName and returns without touching any view.
     */
    public void unBind(T _data) {
        _data.ll_header_info_box = null;
        _data.ll_header_box = null;
        _data.iv_user_action_icon = null;
        _data.rlUserInfo = null;
        _data.ll_action_coin_recharge = null;
        _data.rl_action_coin_recharge = null;
        _data.ivAvatar = null;
        _data.vip_image = null;
        _data.ll_vip_image_box = null;
        _data.tvUserName = null;
        _data.ivVip = null;
        _data.tvVip = null;
        _data.tvUserDescript = null;
        _data.tvAppVersion = null;
        _data.llVip = null;
        _data.ll_action_coin_change = null;
        _data.rl_action_coin_change = null;
        _data.rl_action_task = null;
        _data.rl_action_myorder = null;
        _data.rl_action_history = null;
        _data.rl_action_share_app = null;
        _data.rl_action_store_review = null;
        _data.rl_action_fankui = null;
        _data.rl_action_setting = null;
        _data.ll_header_action_creator = null;
        _data.rl_action_about = null;
        _data.tv_my_gold = null;
        _data.tv_my_collect = null;
        _data.tv_my_post = null;
        _data.ll_share_app = null;
        _data.ll_header_action_gold = null;
        _data.ll_header_action_collection = null;
    }

    public void unBind(Object o) {
        // The cast is unchecked for T, but erasure makes it a cast to MyFragment, so passing any
        // other object throws ClassCastException here.
        unBind((T)o);
    }
}
