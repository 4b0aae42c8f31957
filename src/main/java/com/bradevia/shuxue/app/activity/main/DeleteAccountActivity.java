/*
 * Lets a signed-in user delete their account by entering account and password and confirming a
 * dialog. open starts the screen only when AccountManager reports an authenticated user. The nav
 * bar submit text opens the confirm dialog. Confirming sends both field values to
 * ProfileApi.deleteAccount, and success logs the user out locally and closes the screen.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.net.api.AccountManager;
import app.net.api.ProfileApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import framework.core.BaseView;
import app.dialog.AlertDialogHelper;

public class DeleteAccountActivity extends AppBaseActivity {
    Element et_account;
    Element et_password;

    AccountManager userAuthManager;

    /**
     * Static entry point: when isAuth is false it returns without opening anything.
     */
    public static void open() {
        if (AccountManager.create(curr_max).isAuth()) {
            Intent intent = new Intent(curr_max.getContext(), DeleteAccountActivity.class);
            curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
        }
    }

    @Override
    protected void onInit() {
        userAuthManager = AccountManager.create(max);

        showNavBar("注销账号", true);
        getNavBar().setRightText("提交");
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {

                max.confirm("注销后账号无法恢复，确定要注销账号吗？", new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {
                        max.openLoading();
                        // Both values are read only after the user confirms, not when the submit
                        // text is tapped.
                        String account = et_account.text();
                        String password = et_password.text();

                        ProfileApi.create(max).deleteAccount(account, password, new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result) {
                                max.closeLoading();

                                if (result.isSuccess()) {
                                    // Logout runs before finish, so the local session is already
                                    // cleared when the screen closes. On failure the screen stays
                                    // open with the message so the user can retry.
                                    userAuthManager.logout();
                                    finish();
                                } else {
                                    max.toast(result.getMessage());
                                }
                            }
                        });
                    }
                }, new AlertDialogHelper.OnClickCallback() {
                    // Cancel does nothing, leaving the form as entered.
                    @Override
                    public void onClick() {

                    }
                });
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_delete_account;
    }
}
