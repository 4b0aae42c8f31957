/*
 * Copies three views found by resource id into a CoinChangeActivity's fields when bind runs.
 * unBind sets the same three fields back to null, so the activity stops holding them.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CoinChangeActivity$MBinder<T extends CoinChangeActivity> implements ViewBinder.Binder<T> {
  @Override
  public void bind(ActivityContext activity, ViewBinder.BinderTarget finder, Object object, T target) {
    target.givUser = finder.findView(activity, object, R.id.giv_user);
    target.rvChangeVip = finder.findView(activity, object, R.id.rv_change_vip);
    target.tvVipDue = finder.findView(activity, object, R.id.tv_vip_due);
  }

  public void unBind(T target) {
    target.givUser = null;
    target.rvChangeVip = null;
    target.tvVipDue = null;
  }
}
