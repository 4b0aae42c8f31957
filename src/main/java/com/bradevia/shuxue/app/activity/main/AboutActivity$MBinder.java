/*
 * Wires the about screen's five Element fields. bind resolves each layout id through the target
 * and stores the result on the activity, and unBind nulls the same fields so the activity stops
 * holding its views.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class AboutActivity$MBinder<T extends AboutActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object source, T activity) {
      activity.tv_version = target.findView(context, source, R.id.tv_version);
      activity.tv_qq = target.findView(context, source, R.id.tv_qq);
      activity.tv_email = target.findView(context, source, R.id.tv_email);
      activity.rl_action_connect_qqkefu = target.findView(context, source, R.id.rl_action_connect_qqkefu);
      activity.rl_action_email = target.findView(context, source, R.id.rl_action_email);
    }
    
    /**
     * Keep this in step with bind: any field added there must also be cleared here.
     */
    public void unBind(T activity) {
      activity.tv_version = null;
      activity.tv_qq = null;
      activity.tv_email = null;
      activity.rl_action_connect_qqkefu = null;
      activity.rl_action_email = null;
    }
}
