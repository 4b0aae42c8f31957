/*
 * Lets a logged-in user bind a phone number or an email address, chosen by the type extra. open
 * starts nothing unless the user is authenticated. onInit picks the hint, title, tip and save
 * action for the type, and shows the password fields only when the user has neither an email nor a
 * mobile yet. Saving sends updateProfile. A shared callback refreshes the user on success before
 * closing, and shows the error and stays open otherwise. A clear button follows the account
 * field's text through updateClear.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.prop.UserModel;

import framework.core.BaseView;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.net.api.AccountManager;
import app.net.api.ProfileApi;

public class SettingAccountActivity extends AppBaseActivity {

    /**
     * Type codes carried in the type extra; onInit treats any value other than Phone as Email.
     */
    public static final int Phone = 410;
    public static final int Email = 420;
    Element ll_password;
    Element et_password;
    Element et_re_password;
    Element et_account;
    Element iv_clear;
    Element tv_tip;
    int type;
    /**
     * True only when the user has neither an email nor a mobile. Only then are the password and
     * its repeat sent; otherwise both are sent as null.
     */
    boolean isSetPwd = false;

    public static void open(int type) {
        // Returns silently, starting nothing, when isAuth is false.
        if (!AccountManager.create(curr_max).isAuth()) {
            return;
        }
        Intent intent = new Intent(curr_max.getContext(), SettingAccountActivity.class);
        intent.putExtra("type", type);
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    @Override protected void onInit() {
        // A missing extra defaults to Phone.
        type = getIntent().getIntExtra("type", Phone);
        UserModel userModel = AccountManager.create(max).getUser();

        // 未绑定邮箱和手机时需要同时设置密码
        if (max.util().string().isEmpty(userModel.getEmail()) && max.util().string().isEmpty(userModel.getMobile())) {
            isSetPwd = true;
            ll_password.visible(View.VISIBLE);
        } else {
            isSetPwd = false;
            ll_password.visible(View.GONE);
        }
        // Shared by both save actions. On success it calls refreshUser, and that callback closes
        // the loading indicator, finishes the screen and shows the saved toast whatever the
        // refresh result. On failure the screen stays open with the server message.
        final ResultCallback asyncManagerListener = new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    AccountManager.create(max).refreshUser(new ResultCallback() {
                        @Override public void onResult(ApiResult result) {
                            closeLoading();
                            finish();
                            max.toast("保存成功");
                        }
                    });
                } else {
                    max.toast(result.getMessage());
                    closeLoading();
                }
            }
        };

        if (type == Phone) {
            et_account.toView(EditText.class).setHint("请输入手机号码");
            showNavBar("绑定手机", true);
            tv_tip.text("小提示：绑定后可以使用手机号登录");
            // Pre-fills the field with the current mobile, if any.
            et_account.text(userModel.getMobile());
            getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
                @Override public void onClick(BaseView view) {
                    String pwd = null;
                    String rePwd = null;
                    if (isSetPwd) {
                        pwd = et_password.text();
                        rePwd = et_re_password.text();
                    }
                    openLoading();
                    // The phone number goes in the third updateProfile argument; the other profile
                    // arguments stay null.
                    ProfileApi.create(max).updateProfile(null, null, et_account.text(), null, pwd, rePwd, asyncManagerListener);
                }
            });
        } else {
            et_account.toView(EditText.class).setHint("请输入邮箱");
            showNavBar("绑定邮箱", true);
            tv_tip.text("小提示：绑定后可以使用邮箱登录");
            et_account.text(userModel.getEmail());
            getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
                @Override public void onClick(BaseView view) {
                    String pwd = null;
                    String rePwd = null;
                    if (isSetPwd) {
                        pwd = et_password.text();
                        rePwd = et_re_password.text();
                    }
                    openLoading();
                    // The email goes in the fourth updateProfile argument, in place of the phone.
                    ProfileApi.create(max).updateProfile(null, null, null, et_account.text(), pwd, rePwd, asyncManagerListener);
                }
            });
        }
        // Both types use the same save label; only the listener set above differs.
        getNavBar().setRightText("保存");
        et_account.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
        iv_clear.click(view -> {
            // Empties the field, then calls updateClear directly, which hides the button.
            this.et_account.text("");
            updateClear();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_account;
    }

    /**
     * Shows the clear icon only while the account field has text.
     */
    void updateClear() {
        if (max.util().string().isEmpty(et_account.text())) {
            iv_clear.visible(View.GONE);
        } else {
            iv_clear.visible(View.VISIBLE);
        }
    }
}
