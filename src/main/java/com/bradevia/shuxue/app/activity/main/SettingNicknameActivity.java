/*
 * Edits the logged-in user's nickname. open() starts the screen only when requireLogin() returns
 * true. onInit pre-fills the field from the current user and keeps the clear icon in step with the
 * text. The nav bar's 保存 button sends the nickname with updateProfile, and on success refreshes
 * the stored user before closing, so screens that read getUser() afterwards see the new name.
 */
package com.bradevia.shuxue.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.prop.UserModel;

import app.net.api.AccountManager;
import app.net.api.ProfileApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.ui.ViewBinder;

public class SettingNicknameActivity extends AppBaseActivity {

    Element et_name;
    Element iv_clear;

    public static void open() {
        // requireLogin() gates the start; when it returns false, nothing is started from here.
        if (AccountManager.create(curr_max).requireLogin()) {
            curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(SettingNicknameActivity.class);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_nickname;
    }

    @Override
    protected void onInit() {
        showNavBar("昵称", true);
        getNavBar().setRightText("保存");
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                String nickname = et_name.text();
                // Empty input is rejected locally with a toast, and no request is sent.
                if (max.util().str().isEmpty(nickname)) {
                    max.toast("你好像没有填写昵称奥！");
                } else {
                    openLoading();
                    ProfileApi.create(max)
                            .updateProfile(null, nickname, null, null, null, null, new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    if (result.isSuccess()) {
                                        // The screen closes only after the refresh answers, and
                                        // the refresh result is not inspected, so closing and the
                                        // 保存成功 toast follow any refresh outcome.
                                        AccountManager.create(max).refreshUser(new ResultCallback() {
                                            @Override
                                            public void onResult(ApiResult result) {
                                                closeLoading();
                                                finish();
                                                max.toast("保存成功");
                                            }
                                        });
                                    } else {
                                        // On failure the server message is shown and the screen
                                        // stays open, so the user can edit and save again.
                                        max.toast(result.getMessage());
                                        closeLoading();
                                    }
                                }
                            });
                }
            }
        });

        // Sets the icon once for the initial state, because the watcher only reacts to later
        // edits.
        updateClear();
        et_name.textChanged(new TextWatcher() {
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
        iv_clear.click(v->{
            // Empties the field and then recomputes visibility, so the icon hides itself.
            et_name.text("");
            updateClear();
        });

        UserModel user = AccountManager.create(max).getUser();
        if (user != null) {
            et_name.text(user.getNickName());
        }
    }

    /**
     * Hides the clear icon for empty text and shows it otherwise: "" gives GONE, "abc" gives
     * VISIBLE.
     */
    void updateClear(){
        iv_clear.visible(max.util().str().isEmpty(et_name.text()) ? View.GONE : View.VISIBLE);
    }

    public static class MBinder<T extends SettingNicknameActivity> implements ViewBinder.Binder<T> {
        @Override
        public void bind(final ActivityContext max, final ViewBinder.BinderTarget finder, final Object source, T target) {
            target.et_name = finder.findView(max, source, R.id.et_name);
            target.iv_clear = finder.findView(max,source,R.id.iv_clear);
        }

        public void unBind(T target) {
            target.et_name = null;
            target.iv_clear = null;
        }
    }
}
