/*
 * Fills the customer-service screen's four Element fields from the layout by id in bind, and sets
 * all four back to null in unBind. The Object overload casts to T and delegates, so it throws
 * ClassCastException for anything that is not a ServiceCustomerActivity.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class ServiceCustomerActivity$MBinder<T extends ServiceCustomerActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object activity, T model) {
        model.rl_action_connect_qqkefu = target.findView(context, activity, R.id.rl_action_connect_qqkefu);
        model.tv_qq = target.findView(context, activity, R.id.tv_qq);
        model.rl_action_weixin = target.findView(context, activity, R.id.rl_action_weixin);
        model.tv_weixin = target.findView(context, activity, R.id.tv_weixin);
    }

    /**
     * Clears exactly the fields bind sets, so the two lists must change together.
     */
    public void unBind(T model) {
        model.rl_action_connect_qqkefu = null;
        model.tv_qq = null;
        model.rl_action_weixin = null;
        model.tv_weixin = null;
    }

    public void unBind(Object object) {
        this.unBind((T) object);
    }
}
