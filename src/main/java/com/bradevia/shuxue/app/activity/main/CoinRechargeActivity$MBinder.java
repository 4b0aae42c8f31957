/*
 * Binds the gold info view and the recharge list view by resource id into a CoinRechargeActivity's
 * two fields, and unBind sets both back to null.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CoinRechargeActivity$MBinder<T extends CoinRechargeActivity> implements ViewBinder.Binder<T> {
  @Override
  public void bind(ActivityContext activity, ViewBinder.BinderTarget finder, Object object, T target) {
    target.givUser = finder.findView(activity, object, R.id.giv_user);
    target.rvRechargeGold = finder.findView(activity, object, R.id.rv_recharge_gold);
  }

  public void unBind(T target) {
    target.givUser = null;
    target.rvRechargeGold = null;
  }
}
