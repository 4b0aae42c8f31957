/*
 * Changes the account password. open() starts the screen only when isAuth() is true. The nav bar's
 * 保存 button reads the old, new and repeated passwords and passes all three to changePassword; the
 * result decides whether the screen closes or shows the returned message. The clear icon follows
 * only the old-password field.
 */
package com.bradevia.shuxue.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.net.api.AccountManager;
import app.net.api.ProfileApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.ui.ViewBinder;

public class SettingPasswordActivity extends AppBaseActivity {

    Element et_old_password, iv_clear, et_new_password, et_re_newpassword;

    public static void open() {
        // When isAuth() is false, this method starts nothing and shows nothing.
        if (AccountManager.create(curr_max).isAuth()) {
            curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(SettingPasswordActivity.class);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void onInit() {
        showNavBar("修改密码", true);
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                String oldPwd = et_old_password.text();
                String newPwd = et_new_password.text();
                String reNewPwd = et_re_newpassword.text();
                // No local check is made here for empty fields or for the two new passwords
                // matching; all three strings go out as typed.
                openLoading();
                ProfileApi.create(max).changePassword(oldPwd, newPwd, reNewPwd, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // On success the screen finishes with a toast saying the new password
                        // applies at the next login. On failure the message is shown and the
                        // inputs stay for correction.
                        if (result.isSuccess()) {
                            closeLoading();
                            max.toast("密码修改成功，下次登录生效");
                            finish();
                        } else {
                            max.toast(result.getMessage());
                            closeLoading();
                        }
                    }
                });
            }
        });
        getNavBar().setRightText("保存");

        et_old_password.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the old-password field has a watcher, so the new-password fields never
                // affect the clear icon.
                updateClear();
            }
        });
        // Clears only the old password and then hides the icon through updateClear.
        iv_clear.click(v -> {
            et_old_password.text("");
            updateClear();
        });
    }

    /**
     * GONE when the old-password text is empty, VISIBLE otherwise.
     */
    void updateClear() {
        iv_clear.visible(max.util().str().isEmpty(et_old_password.text()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the three password fields and the clear icon by id; unBind nulls the same four fields.
     */
    public static class MBinder<T extends SettingPasswordActivity> implements ViewBinder.Binder<T> {
        @Override
        public void bind(final ActivityContext max, final ViewBinder.BinderTarget finder, final Object source, T target) {
            target.et_old_password = finder.findView(max, source, R.id.et_old_password);
            target.iv_clear = finder.findView(max, source, R.id.iv_clear);
            target.et_new_password = finder.findView(max, source, R.id.et_new_password);
            target.et_re_newpassword = finder.findView(max, source, R.id.et_re_newpassword);
        }

        public void unBind(T target) {
            target.et_old_password = null;
            target.iv_clear = null;
            target.et_new_password = null;
            target.et_re_newpassword = null;
        }
    }
}
