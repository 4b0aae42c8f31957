/*
 * Copies the content and rl_main views from the source into HomeTabMainFragment's fields and nulls
 * both on unbind; that fragment's onInit and its refresh listener dereference both, so binding
 * must precede them.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class HomeTabMainFragment$MBinder<T extends HomeTabMainFragment> implements ViewBinder.Binder<T> {
  @Override
  public void  bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, final T host) {
    host.content = target.findView(context, source,  R.id.content);
    host.rl_main = target.findView(context, source,  R.id.rl_main);
  }

  public void unBind(T host) {
    host.content = null;
    host.rl_main = null;
  }

  public void unBind(Object host) {
    unBind((T) host);
  }
}
