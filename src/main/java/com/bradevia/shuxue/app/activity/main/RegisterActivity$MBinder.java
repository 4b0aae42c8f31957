/*
 * Binds the registration page's register button, the four text fields (username, nickname,
 * password, repeat password) and the rule link to the host's fields. unBind nulls the same six
 * fields.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class RegisterActivity$MBinder<T extends com.bradevia.shuxue.app.activity.main.RegisterActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.btnRegister = target.findView(finder, sourceView, R.id.btn_register);
        host.etUsername = target.findView(finder, sourceView, R.id.et_username);
        host.etNickname = target.findView(finder, sourceView, R.id.et_nickname);
        host.etPassword = target.findView(finder, sourceView, R.id.et_password);
        host.etRepassword = target.findView(finder, sourceView, R.id.et_repassword);
        host.rule = target.findView(finder, sourceView, R.id.rule);
    }

    /**
     * Clears each field that bind set, in the same order.
     */
    public void unBind(T target) {
        target.btnRegister = null;
        target.etUsername = null;
        target.etNickname = null;
        target.etPassword = null;
        target.etRepassword = null;
        target.rule = null;
    }
}
