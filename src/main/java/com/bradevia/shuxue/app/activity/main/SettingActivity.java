/*
 * Runs the settings screen: it shows the cache size and app version, and wires three actions:
 * clearing the cache, turning caching on or off, and checking for a newer version. updateUser
 * shows or hides the account rows and re-registers their click handlers to match the login state.
 * It runs in onInit and again in onResume, so coming back from the login or profile screens
 * refreshes the avatar and the handlers. MBinder fills every Element field from its layout id, and
 * onInit dereferences those fields, so binding has to come first.
 */
package com.bradevia.shuxue.app.activity.main;

import android.app.Dialog;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.dialog.update.UpdateDialog;
import com.bradevia.shuxue.model.prop.UserModel;

import framework.core.ActivityContext;
import app.ui.ViewBinder;
import app.dialog.AlertDialogHelper;
import app.ui.dialog.ActionSheetDialog;

import app.net.api.AccountManager;
import app.web.bridge.AppPrefs;
import app.web.bridge.StatHelper;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.model.content.AppConfig;

public class SettingActivity extends AppBaseActivity {

    Element rl_action_setting_user,rl_action_cache;
    Element tv_cache, iv_avatar, tv_app_version;
    Element ll_user, ll_user_setting, rl_action_change_user, rl_action_logout;

    Element rl_action_switch_cache, tv_switch_cache, rl_action_check_version;

    /**
     * Holds the sheet built by the most recent tap on the switch row. The sheet's item and cancel
     * listeners dismiss through this field, so they always act on the latest sheet.
     */
    ActionSheetDialog actionSheetDialog;

    public static void open() {
        open(SettingActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInit() {
        showNavBar("设置", true);
        updateUser();

        // 清除缓存
        tv_cache.text(max.util().cache().getSize(max.getContext()));
        // The size is read again on each tap, so the label is current before the confirm dialog
        // opens.
        rl_action_cache.click(v -> {
            tv_cache.text(max.util().cache().getSize(max.getContext()));
            max.confirm("清理后缓存的图片视频将会被删除，确定要清除缓存吗？", new AlertDialogHelper.OnClickCallback() {
                @Override
                public void onClick() {
                    // After clearing, the size is read again so the label shows whatever is left.
                    max.util().cache().clear(max.getContext());
                    tv_cache.text(max.util().cache().getSize(max.getContext()));
                }
            }, new AlertDialogHelper.OnClickCallback() {
                @Override
                public void onClick() {

                }
            });
        });

        tv_app_version.text("V" + max.appVersion());
        rl_action_switch_cache.click(v -> {
            // A new sheet is built on every tap rather than reused, and its listeners capture the
            // field, not this local builder.
            ActionSheetDialog.SheetBuilder sheet = ActionSheetDialog.create(max);
            sheet.addItem("打开", view -> {
                // The preference is written before updateEnableCache, because that method reads
                // the stored value back to repaint the label.
                AppPrefs.create(max).setCacheEnabled(true);
                updateEnableCache();
                actionSheetDialog.dismiss();
            });
            sheet.addItem("关闭", view -> {
                AppPrefs.create(max).setCacheEnabled(false);
                updateEnableCache();
                actionSheetDialog.dismiss();
            });
            sheet.setCancelListener(view -> actionSheetDialog.dismiss());
            actionSheetDialog = sheet.build();
        });
        // Paints the switch label from the stored preference when the screen opens, before any
        // tap.
        updateEnableCache();

        rl_action_check_version.click(v->{
            openLoading();
            VersionChecker.create(max).refreshConfig(true, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // The loading indicator is closed before branching, so it clears on both
                    // success and failure.
                    closeLoading();
                    if(result.isSuccess()){
                        AppConfig config = result.getData(AppConfig.class);
                        int state = VersionChecker.create(max).checkVersion(config);
                        // Any update state (1 normal, 2 forced) opens the update dialog. State 0
                        // (no newer version) shows the up-to-date toast.
                        if(state!=0){
                            Dialog dialog = new UpdateDialog(max.getContext());
                            // A non-cancelable Dialog cannot be dismissed with back or by touching
                            // outside it, so the update dialog stays up until its own controls
                            // close it.
                            dialog.setCancelable(false);
                            dialog.show();
                        }else{
                            max.toast("已经是最新版本");
                        }
                    }else{
                        max.toast("版本获取失败");
                    }
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUser();
    }

    /**
     * Reads the preference on every call. When it is enabled the label shows 已开启 in #dd9c2b;
     * otherwise it shows 已关闭 in #999.
     */
    void updateEnableCache() {
        if (AppPrefs.create(max).isCacheEnabled()) {
            tv_switch_cache.text("已开启");
            tv_switch_cache.textColor(max.util().color().parse("#dd9c2b"));
        } else {
            tv_switch_cache.text("已关闭");
            tv_switch_cache.textColor(max.util().color().parse("#999"));
        }
    }

    /**
     * Handlers are set again on every call. In the logged-out branch, empty lambdas replace the
     * logged-in handlers, so the hidden rows react to nothing.
     */
    void updateUser() {

        if (AccountManager.create(max).isAuth()) {
            ll_user.visible(View.VISIBLE);
            ll_user_setting.visible(View.VISIBLE);
            UserModel user = AccountManager.create(max).getUser();
            // The avatar loads only when getUser returns a user. With null, iv_avatar keeps
            // whatever image it had.
            if (user != null) {
                loadAvatar(iv_avatar, user.getAvatar());
            }
            rl_action_setting_user.click(v -> {
                SettingUserActivity.open();
            });

            rl_action_change_user.click(v -> {
                LoginActivity.open();
            });

            rl_action_logout.click(v -> {
                StatHelper.create(max).logEvent("22", "点击我的页面接错账号绑定");
                max.confirm("退出后将无法使用部分功能，确定要退出吗？", new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {
                        AccountManager.create(max).logout();
                        // Calling updateUser right after logout switches to the logged-out layout
                        // at once, instead of waiting for the next onResume.
                        updateUser();
                    }
                }, new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {

                    }
                });
            });
        } else {
            ll_user.visible(View.GONE);
            ll_user_setting.visible(View.GONE);
            rl_action_setting_user.click(v -> {
            });

            rl_action_change_user.click(v -> {

            });

            rl_action_logout.click(v -> {

            });
        }
    }

    /**
     * Copies each view looked up by id into the matching field on the target.
     */
    public static class MBinder<T extends SettingActivity> implements ViewBinder.Binder<T> {
        @Override
        public void bind(final ActivityContext max, final ViewBinder.BinderTarget finder, final Object source, T target) {
            target.rl_action_setting_user = finder.findView(max, source, R.id.rl_action_setting_user);
            target.rl_action_cache = finder.findView(max, source, R.id.rl_action_cache);
            target.tv_cache = finder.findView(max, source, R.id.tv_cache);
            target.iv_avatar = finder.findView(max, source, R.id.iv_avatar);
            target.tv_app_version = finder.findView(max, source, R.id.tv_app_version);
            target.ll_user = finder.findView(max, source, R.id.ll_user);
            target.ll_user_setting = finder.findView(max, source, R.id.ll_user_setting);
            target.rl_action_change_user = finder.findView(max, source, R.id.rl_action_change_user);
            target.rl_action_logout = finder.findView(max, source, R.id.rl_action_logout);
            target.rl_action_switch_cache = finder.findView(max, source, R.id.rl_action_switch_cache);
            target.tv_switch_cache = finder.findView(max, source, R.id.tv_switch_cache);
            target.rl_action_check_version = finder.findView(max, source, R.id.rl_action_check_version);
        }

        /**
         * Nulls every field that bind set, so the activity no longer holds those views.
         */
        public void unBind(T target) {
            target.rl_action_setting_user = null;
            target.rl_action_cache = null;
            target.tv_cache = null;
            target.iv_avatar = null;
            target.tv_app_version = null;
            target.ll_user = null;
            target.ll_user_setting = null;
            target.rl_action_change_user = null;
            target.rl_action_logout = null;
            target.rl_action_switch_cache = null;
            target.tv_switch_cache = null;
            target.rl_action_check_version = null;
        }
    }
}
