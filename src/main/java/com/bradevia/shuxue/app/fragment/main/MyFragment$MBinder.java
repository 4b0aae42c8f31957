package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.ui.ViewBinder;
import framework.core.ActivityContext;

/**
 * Fills MyFragment's Element fields from the inflated layout and clears them again. Every Element
 * field MyFragment reads must be assigned in bind and nulled in unBind. A field missing from bind
 * stays null, and one missing from unBind keeps its old view.
 */
public class MyFragment$MBinder<T extends MyFragment> implements ViewBinder.Binder<T> {

    @Override
    public void bind(ActivityContext _ctx, ViewBinder.BinderTarget _target, Object _source, T _data) {
        // Each lookup is independent of the others, so their order does not matter. Field names do
        // not always match the ids: camelCase fields such as rlUserInfo map to snake_case ids such
        // as rl_user_info.
        _data.ll_header_info_box = (Element) _target.findView(_ctx, _source, R.id.ll_header_info_box);
        _data.ll_header_box = (Element) _target.findView(_ctx, _source, R.id.ll_header_box);
        _data.iv_user_action_icon = (Element) _target.findView(_ctx, _source, R.id.iv_user_action_icon);
        _data.rlUserInfo = (Element) _target.findView(_ctx, _source, R.id.rl_user_info);
        _data.ll_action_coin_recharge = (Element) _target.findView(_ctx, _source, R.id.ll_action_coin_recharge);
        _data.rl_action_coin_recharge = (Element) _target.findView(_ctx, _source, R.id.rl_action_coin_recharge);
        _data.ivAvatar = (Element) _target.findView(_ctx, _source, R.id.iv_avatar);
        _data.vip_image = (Element) _target.findView(_ctx, _source, R.id.vip_image);
        _data.ll_vip_image_box = (Element) _target.findView(_ctx, _source, R.id.ll_vip_image_box);
        _data.tvUserName = (Element) _target.findView(_ctx, _source, R.id.tv_user_name);
        _data.ivVip = (Element) _target.findView(_ctx, _source, R.id.iv_vip);
        _data.tvVip = (Element) _target.findView(_ctx, _source, R.id.tv_vip);
        _data.tvUserDescript = (Element) _target.findView(_ctx, _source, R.id.tv_user_descript);
        _data.tvAppVersion = (Element) _target.findView(_ctx, _source, R.id.tv_app_version);
        _data.llVip = (Element) _target.findView(_ctx, _source, R.id.ll_vip);
        _data.ll_action_coin_change = (Element) _target.findView(_ctx, _source, R.id.ll_action_coin_change);
        _data.rl_action_coin_change = (Element) _target.findView(_ctx, _source, R.id.rl_action_coin_change);
        _data.rl_action_task = (Element) _target.findView(_ctx, _source, R.id.rl_action_task);
        _data.rl_action_myorder = (Element) _target.findView(_ctx, _source, R.id.rl_action_myorder);
        _data.rl_action_history = (Element) _target.findView(_ctx, _source, R.id.rl_action_history);
        _data.rl_action_share_app = (Element) _target.findView(_ctx, _source, R.id.rl_action_share_app);
        _data.rl_action_store_review = (Element) _target.findView(_ctx, _source, R.id.rl_action_store_review);
        _data.rl_action_fankui = (Element) _target.findView(_ctx, _source, R.id.rl_action_fankui);
        _data.rl_action_setting = (Element) _target.findView(_ctx, _source, R.id.rl_action_setting);
        _data.ll_header_action_creator = (Element) _target.findView(_ctx, _source, R.id.ll_header_action_creator);
        _data.rl_action_about = (Element) _target.findView(_ctx, _source, R.id.rl_action_about);
        _data.tv_my_gold = (Element) _target.findView(_ctx, _source, R.id.tv_my_gold);
        _data.tv_my_collect = (Element) _target.findView(_ctx, _source, R.id.tv_my_collect);
        _data.tv_my_post = (Element) _target.findView(_ctx, _source, R.id.tv_my_post);
        _data.ll_share_app = (Element) _target.findView(_ctx, _source, R.id.ll_share_app);
        _data.ll_header_action_gold = (Element) _target.findView(_ctx, _source, R.id.ll_header_action_gold);
        _data.ll_header_action_collection = (Element) _target.findView(_ctx, _source, R.id.ll_header_action_collection);
    }

    /**
     * Once this runs, updateUserInfo does nothing because of its tvUserName null check. Other
     * MyFragment methods dereference these fields without checks, so they must not run after
     * unbinding.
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

    /**
     * T erases to MyFragment, so passing any other object throws ClassCastException here.
     */
    public void unBind(Object o) {
        unBind((T)o);
    }
}
