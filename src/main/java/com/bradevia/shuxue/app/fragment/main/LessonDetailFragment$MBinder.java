/*
 * Copies eleven views of the lesson detail layout from the source into LessonDetailFragment's
 * fields and nulls them all on unbind. After unbind, getScrollableView finds svMain null and falls
 * back to its standalone ScrollView. dataInViews then returns early because tvTitle is null, so
 * setLesson only stores the model.
 */
package com.bradevia.shuxue.app.fragment.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonDetailFragment$MBinder<T extends LessonDetailFragment> implements ViewBinder.Binder<T> {
  @Override
  public void  bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, final T host) {
    host.svMain = target.findView(context, source,  R.id.sv_main);
    host.llRecommends = target.findView(context, source,  R.id.ll_recommends);
    host.rvRecommends = target.findView(context, source,  R.id.rv_recommends);
    host.tvTitle = target.findView(context, source,  R.id.tv_lesson_detail_title);
    host.tvCount = target.findView(context, source,  R.id.tv_lesson_detail_count);
    host.tvClick = target.findView(context, source,  R.id.tv_lesson_detail_click);
    host.ivCollect = target.findView(context, source,  R.id.iv_lesson_detail_collect);
    host.ivShare = target.findView(context, source,  R.id.iv_lesson_detail_share);
    host.vip_image = target.findView(context, source,  R.id.vip_image);
    host.tvLessonDetailAuthor = target.findView(context, source,  R.id.tv_lesson_detail_author);
    host.wvContent = target.findView(context, source,  R.id.wv_lesson_detail_content);
  }

  public void unBind(T host) {
    host.svMain = null;
    host.llRecommends = null;
    host.rvRecommends = null;
    host.tvTitle = null;
    host.tvCount = null;
    host.tvClick = null;
    host.ivCollect = null;
    host.ivShare = null;
    host.vip_image = null;
    host.tvLessonDetailAuthor = null;
    host.wvContent = null;
  }

  /**
   * Because T is bounded by LessonDetailFragment, the cast is checked against that class, so a
   * host of any other type throws ClassCastException here.
   */
  public void unBind(Object host) {
    unBind((T) host);
  }
}
