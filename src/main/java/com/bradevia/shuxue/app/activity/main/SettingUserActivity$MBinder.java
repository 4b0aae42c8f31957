/*
 * Copies view references from the activity's layout into the fields of a SettingUserActivity, and
 * clears them again. bind looks up each of the eleven Element fields by its layout id through the
 * supplied BinderTarget, using the given context and source object. unBind(T) sets the same eleven
 * fields back to null. bind has to run before the activity's onInit, which calls click and text on
 * these fields without null checks.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class SettingUserActivity$MBinder<T extends SettingUserActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext activityContext, ViewBinder.BinderTarget binderTarget, Object obj, T t) {
        t.rl_action_avatar = binderTarget.findView(activityContext, obj, R.id.rl_action_avatar);
        t.iv_avatar = binderTarget.findView(activityContext, obj, R.id.iv_avatar);
        t.ll_password = binderTarget.findView(activityContext, obj, R.id.ll_password);
        t.rl_action_nickname = binderTarget.findView(activityContext, obj, R.id.rl_action_nickname);
        t.tv_nickname = binderTarget.findView(activityContext, obj, R.id.tv_nickname);
        t.rl_action_phone = binderTarget.findView(activityContext, obj, R.id.rl_action_phone);
        t.tv_phone = binderTarget.findView(activityContext, obj, R.id.tv_phone);
        t.rl_action_email = binderTarget.findView(activityContext, obj, R.id.rl_action_email);
        t.tv_email = binderTarget.findView(activityContext, obj, R.id.tv_email);
        t.rl_action_password = binderTarget.findView(activityContext, obj, R.id.rl_action_password);
        t.rl_action_delete_user = binderTarget.findView(activityContext, obj, R.id.rl_action_delete_user);
    }

    /**
     * Must null exactly the fields that bind sets. The Object overload below casts its argument to
     * T and delegates here, so it expects a SettingUserActivity.
     */
    public void unBind(T t) {
        t.rl_action_avatar = null;
        t.iv_avatar = null;
        t.ll_password = null;
        t.rl_action_nickname = null;
        t.tv_nickname = null;
        t.rl_action_phone = null;
        t.tv_phone = null;
        t.rl_action_email = null;
        t.tv_email = null;
        t.rl_action_password = null;
        t.rl_action_delete_user = null;
    }

    public void unBind(Object obj) {
        unBind((T) obj);
    }
}
