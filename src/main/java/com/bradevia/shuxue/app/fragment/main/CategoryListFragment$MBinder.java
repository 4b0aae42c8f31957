/*
 * Copies the rv_list and rl_list views found in the source into CategoryListFragment's rvList and
 * rl_list fields, and nulls both on unbind; that fragment's onInit dereferences both, so binding
 * must come first.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class CategoryListFragment$MBinder<T extends CategoryListFragment> implements ViewBinder.Binder<T> {
  @Override
  public void  bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, final T host) {
    host.rvList = target.findView(context, source,  R.id.rv_list);
    host.rl_list = target.findView(context, source,  R.id.rl_list);
  }

  public void unBind(T host) {
    host.rvList = null;
    host.rl_list = null;
  }

  public void unBind(Object host) {
    unBind((T) host);
  }
}
