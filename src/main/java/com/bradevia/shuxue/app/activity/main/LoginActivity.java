/*
 * Signs a user in with a username and password, or through a third-party authorization. Both paths
 * show a loading overlay, call AccountManager, close the overlay in the callback, and finish the
 * page on success or toast the server message on failure. The nav bar's right text and the
 * register button both close this page before opening RegisterActivity, so the two pages replace
 * each other instead of stacking.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.prop.ThirdAuthResultModel;

import app.net.api.AccountManager;
import app.auth.factory.AuthFactory;
import app.auth.callback.AuthResultListener;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import framework.core.BaseView;

import java.util.Arrays;

public class LoginActivity extends AppBaseActivity {
    Element btnRegist;
    Element etUsername;
    Element etPassword;
    Element btnLogin;
    Element btnLoginWechat;
    /**
     * Created in onInit and reused for every password login. The third-party path in auth creates
     * its own AccountManager instead.
     */
    AccountManager userAuthManager;

    public static void open() {
        AppBaseActivity.open(com.bradevia.shuxue.app.activity.main.LoginActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void onInit() {
        showNavBar("", true);
        getNavBar().setRightText("注册");
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                // Finishing first and then opening the register page swaps one page for the other.
                finish();
                RegisterActivity.open(max);
            }
        });
        userAuthManager = AccountManager.create(max);
        btnLogin.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                String username = etUsername.text();
                String password = etPassword.text();
                // The overlay stays up until the login callback runs, and that callback closes it
                // on both outcomes.
                openLoading();
                userAuthManager.login(username, password, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        closeLoading();
                        if (result.isSuccess()) {
                            // A successful login just closes the page. Nothing is passed back to
                            // the caller.
                            finish();
                        } else {
                            max.toast(result.getMessage());
                        }
                    }
                });
            }
        });
        btnRegist.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                finish();
                RegisterActivity.open(max);
            }
        });
        btnLoginWechat.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                auth("Wechat");//通过第三方登录
            }
        });
    }

    /**
     * Runs third-party authorization of the given type, then signs in with the returned account. State
     * 1 is success, 0 is a cancel, and any other value is an error. Every branch closes the
     * loading overlay.
     */
    void auth(final String type) {
        // The overlay opened here is closed only in the callbacks. On success it stays up through
        // both the authorization and the sign-in request.
        openLoading();
        AuthFactory.create(max).get(type, new AuthResultListener() {
            @Override
            public void onAuthResult(int state, ThirdAuthResultModel thirdAuthResultModel) {
                if (state == 1) {
                    // For QQ the last path segment of the icon URL is dropped and "/240" is
                    // appended. For example, "a/b/c/40" splits into four parts, the loop copies
                    // the first three, and the result is "a/b/c/240".
                    if (type.equals("QQ")) {
                        String icon = thirdAuthResultModel.getIcon();
                        if (max.util().string().isNotEmpty(icon)) {
                            String[] pics = thirdAuthResultModel.getIcon().split("/");
                            // The array is one shorter than pics, and the loop breaks once it is
                            // full, so the final segment is never copied.
                            String[] pics_new = new String[pics.length - 1];
                            int index = 0;
                            for (String s : pics) {
                                pics_new[index] = s;
                                index++;
                                if (index == pics_new.length) {
                                    break;
                                }
                            }
                            thirdAuthResultModel.setIcon(max.util().string()
                                    .join(Arrays.asList(pics_new), "/") + "/240");
                        }
                    }
                    // The union ID, name and icon (rewritten above for QQ) are sent as a third-party
                    // sign-in. On success the page closes; otherwise the server message is
                    // shown.
                    AccountManager.create(max).loginWithThirdParty(type, thirdAuthResultModel.getUnionid(),
                            thirdAuthResultModel.getName(),
                            thirdAuthResultModel.getIcon(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    // This closes the overlay that was opened at the start of
                                    // auth.
                                    closeLoading();
                                    if (result.isSuccess()) {
                                        finish();
                                    } else {
                                        max.toast(result.getMessage());
                                    }
                                }
                            });
                } else {
                    if (state == 0) {
                        closeLoading();
                        max.toast("取消授权");
                    } else {
                        closeLoading();
                        max.toast("授权错误");
                    }

                }
            }
        });
    }
}
