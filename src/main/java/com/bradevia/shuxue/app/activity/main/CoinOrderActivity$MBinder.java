/*
 * Looks up eight views by resource id and stores them in a CoinOrderActivity's fields during bind,
 * and unBind sets the same eight fields back to null. Because bind writes the fields directly, the
 * field names here must match those declared on the activity.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CoinOrderActivity$MBinder<T extends CoinOrderActivity> implements ViewBinder.Binder<T> {
  @Override
  public void bind(ActivityContext activity, ViewBinder.BinderTarget finder, Object object, T target) {
    target.tvServiceCustomerQQ = finder.findView(activity, object, R.id.tv_service_customer_qq);
    target.tvCopyOrderid = finder.findView(activity, object, R.id.tv_copy_orderid);
    target.tvDescription = finder.findView(activity, object, R.id.tv_description);
    target.tvPayAlipay = finder.findView(activity, object, R.id.tv_pay_alipay);
    target.tv_pay_wx = finder.findView(activity, object, R.id.tv_pay_wx);
    target.tvOrderid = finder.findView(activity, object, R.id.tv_orderid);
    target.tv_offline_alipay = finder.findView(activity, object, R.id.tv_offline_alipay);
    target.ll_order = finder.findView(activity, object, R.id.ll_order);
  }

  /**
   * After this the activity's view fields are null and must be bound again before use.
   */
  public void unBind(T target) {
    target.tvServiceCustomerQQ = null;
    target.tvCopyOrderid = null;
    target.tvDescription = null;
    target.tvPayAlipay = null;
    target.tv_pay_wx = null;
    target.tvOrderid = null;
    target.tv_offline_alipay = null;
    target.ll_order = null;
  }
}
