/*
 * Copies the rv_lesson_session view into LessonOutlineFragment.rvSession and nulls it on unbind.
 * While it is null, that fragment's dataInViews does nothing and getScrollableView returns its
 * placeholder ScrollView.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonOutlineFragment$MBinder<T extends LessonOutlineFragment> implements ViewBinder.Binder<T> {
  @Override
  public void  bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, final T host) {
    host.rvSession = target.findView(context, source,  R.id.rv_lesson_session);
  }

  public void unBind(T host) {
    host.rvSession = null;
  }

  public void unBind(Object host) {
    unBind((T) host);
  }
}
