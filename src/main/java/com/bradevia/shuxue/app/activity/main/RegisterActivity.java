/*
 * Registers a new account and then signs in with the same username and password. The loading
 * overlay stays up across both requests and closes when the sign-in answers or the sign-up fails.
 * On the nav bar, "登录" swaps this page for LoginActivity. The rule view opens a bundled HTML page
 * through VersionChecker.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.base.NavBaseActivity;

import app.net.api.AccountManager;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.VersionChecker;

import framework.core.ActivityContext;
import framework.core.BaseView;

public class RegisterActivity extends AppBaseActivity {
    AccountManager userAuthManager;
    Element btnRegister;
    Element etUsername;
    Element etNickname;
    Element etPassword;
    Element etRepassword;
    Element rule;

    /**
     * Starts the page from the given context's NavBaseActivity with its animated transition.
     */
    public static void open(ActivityContext max) {
        max.getActivity(NavBaseActivity.class).startActivityAnimate(RegisterActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onInit() {
        userAuthManager = AccountManager.create(max);
        showNavBar("", true);
        getNavBar().setRightText("登录");
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                // Finishing before opening the login page makes the two pages replace each other.
                finish();
                LoginActivity.open();
            }
        });
        btnRegister.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                // The overlay is opened before the fields are read and stays open until one of the
                // callbacks closes it.
                openLoading();
                final String username = etUsername.text();
                final String password = etPassword.text();
                String rePassword = etRepassword.text();
                // The nickname field is bound but not read here. The fourth argument is an empty
                // string.
                userAuthManager.signUp(username, password, rePassword, "", new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            // After sign-up succeeds, the same credentials are used to log in, so
                            // the user never re-enters them.
                            userAuthManager.login(username, password, new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    if (result.isSuccess()) {
                                        finish();
                                    } else {
                                        max.toast(result.getMessage());
                                    }
                                    // Closed after either login outcome, which ends the overlay
                                    // started at the click.
                                    closeLoading();
                                }
                            });
                        } else {
                            // Sign-up failure closes the overlay here, because no login call
                            // follows.
                            closeLoading();
                            max.toast(result.getMessage());
                        }
                    }
                });
            }
        });
        rule.click(v->{
            // Loads a page from the app's assets, passing two query parameters.
            VersionChecker.create(max).openUrl("file:///android_asset/privacy.html?enableloadmore=0&disablePull=1");
        });
    }
}
