package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class ArticleDetailActivity$MBinder<T extends ArticleDetailActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, T activity) {
      activity.wvArticleDetail = (Element)target.findView(context, source, R.id.wv_article_detail);
      activity.tvUpdateTime = (Element)target.findView(context, source, R.id.tv_update_time);
      activity.tvTitle = (Element)target.findView(context, source, R.id.tv_title);
      activity.ivAuthorAvatar = (Element)target.findView(context, source, R.id.iv_author_avatar);
      activity.tvAuthorNickname = (Element)target.findView(context, source, R.id.tv_author_nickname);
      activity.llCollect = (Element)target.findView(context, source, R.id.ll_collect);
      activity.tvCollection = (Element)target.findView(context, source, R.id.tv_collection);
      activity.ivCollection = (Element)target.findView(context, source, R.id.iv_collection);
      activity.tvReadCount = (Element)target.findView(context, source, R.id.tv_read_count);
      activity.llShare = (Element)target.findView(context, source, R.id.ll_share);
      activity.rlMain = (Element)target.findView(context, source, R.id.rl_main);
    }
    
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
