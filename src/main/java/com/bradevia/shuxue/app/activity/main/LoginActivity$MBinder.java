/*
 * Binds the login page's five views (register button, username and password fields, login and
 * WeChat buttons) to the host's fields, and nulls them on unbind.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LoginActivity$MBinder<T extends com.bradevia.shuxue.app.activity.main.LoginActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget target, Object sourceView, T host) {
        host.btnRegist = target.findView(finder, sourceView, R.id.btn_regist);
        host.etUsername = target.findView(finder, sourceView, R.id.et_username);
        host.etPassword = target.findView(finder, sourceView, R.id.et_password);
        host.btnLogin = target.findView(finder, sourceView, R.id.btn_login);
        host.btnLoginWechat = target.findView(finder, sourceView, R.id.btn_login_wechat);
    }

    /**
     * Clears the same five fields that bind set.
     */
    public void unBind(T target) {
        target.btnRegist = null;
        target.etUsername = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.btnLoginWechat = null;
    }
}
