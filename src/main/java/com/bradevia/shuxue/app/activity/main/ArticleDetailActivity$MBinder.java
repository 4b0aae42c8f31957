/*
 * Wires the article detail screen's eleven Element fields to their layout ids on bind, and nulls
 * all of them on unBind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class ArticleDetailActivity$MBinder<T extends ArticleDetailActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, T activity) {
      // Field names differ from the snake_case ids, for example wvArticleDetail comes from
      // wv_article_detail, so renaming either side means editing this line.
      activity.wvArticleDetail = target.findView(context, source, R.id.wv_article_detail);
      activity.tvUpdateTime = target.findView(context, source, R.id.tv_update_time);
      activity.tvTitle = target.findView(context, source, R.id.tv_title);
      activity.ivAuthorAvatar = target.findView(context, source, R.id.iv_author_avatar);
      activity.tvAuthorNickname = target.findView(context, source, R.id.tv_author_nickname);
      activity.llCollect = target.findView(context, source, R.id.ll_collect);
      activity.tvCollection = target.findView(context, source, R.id.tv_collection);
      activity.ivCollection = target.findView(context, source, R.id.iv_collection);
      activity.tvReadCount = target.findView(context, source, R.id.tv_read_count);
      activity.llShare = target.findView(context, source, R.id.ll_share);
      // rlMain is the container that ArticleDetailActivity makes visible once the article loads.
      activity.rlMain = target.findView(context, source, R.id.rl_main);
    }
    
    /**
     * Clears exactly the fields bind assigned, so the activity drops its view references; any
     * field added to bind needs a matching line here.
     */
    public void unBind(T activity) {
      activity.wvArticleDetail = null;
      activity.tvUpdateTime = null;
      activity.tvTitle = null;
      activity.ivAuthorAvatar = null;
      activity.tvAuthorNickname = null;
      activity.llCollect = null;
      activity.tvCollection = null;
      activity.ivCollection = null;
      activity.tvReadCount = null;
      activity.llShare = null;
      activity.rlMain = null;
    }
}
