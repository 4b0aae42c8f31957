/*
 * Binds the six views of the phone and email binding screen into SettingAccountActivity's fields
 * by layout id, and sets them all to null in unBind. The password fields are bound whether or not
 * the screen later shows them. The Object overload casts to T, so a non-SettingAccountActivity
 * argument throws ClassCastException.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class SettingAccountActivity$MBinder<T extends SettingAccountActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext context, ViewBinder.BinderTarget target, Object activity, T model) {
        model.ll_password = target.findView(context, activity, R.id.ll_password);
        model.et_password = target.findView(context, activity, R.id.et_password);
        model.et_re_password = target.findView(context, activity, R.id.et_re_password);
        model.et_account = target.findView(context, activity, R.id.et_account);
        model.iv_clear = target.findView(context, activity, R.id.iv_clear);
        model.tv_tip = target.findView(context, activity, R.id.tv_tip);
    }

    public void unBind(T model) {
        model.ll_password = null;
        model.et_password = null;
        model.et_re_password = null;
        model.et_account = null;
        model.iv_clear = null;
        model.tv_tip = null;
    }

    public void unBind(Object object) {
        this.unBind((T) object);
    }
}
