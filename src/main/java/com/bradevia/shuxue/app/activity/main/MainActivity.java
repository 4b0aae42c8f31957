/*
 * Builds the home screen, with a back-twice-to-exit rule and a bottom tab bar of three fragments.
 * It then loads the app config and lets VersionChecker decide whether to show an update dialog.
 * After an optional update, gainPermissions checks storage permission and, if it is denied, asks
 * the user before requesting it. A forced update (state 2) closes the page when the dialog is
 * dismissed instead of going on to permissions. The launch is tracked right away, without waiting
 * for the config.
 */
package com.bradevia.shuxue.app.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.dialog.update.UpdateDialog;
import com.bradevia.shuxue.app.fragment.main.HomeTabMainFragment;
import com.bradevia.shuxue.app.fragment.main.HomeTabMyFragment;
import com.bradevia.shuxue.app.fragment.main.HomeTabResourceFragment;

import com.flyco.tablayout.listener.CustomTabEntity;

import app.web.bridge.VersionChecker;
import app.web.bridge.StatHelper;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.model.content.AppConfig;
import app.dialog.AlertDialogHelper;

import java.util.ArrayList;

import max.main.android.widget.tab.MTabBarLayout;

public class MainActivity extends AppBaseActivity {
    Element tab_bar_main;

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit() {
        showNavBar(max.stringResId(R.string.home_title));
        //设置点击两次返回键退出APP
        setPressBackTwiceFinishApp(true);
        //底部导航栏
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // The tabs appear in the order they are added: home, resource, me. Each tab pairs a
        // selected icon with its normal icon and the fragment it shows.
        tabs.add(new MTabBarLayout.TabItem("首页", R.mipmap.tab_icon_home_selected,
                R.mipmap.tab_icon_home, new HomeTabMainFragment()));//首页
        tabs.add(new MTabBarLayout.TabItem("资源", R.mipmap.tab_icon_resource_selected,
                R.mipmap.tab_icon_resource, new HomeTabResourceFragment()));//资源
        tabs.add(new MTabBarLayout.TabItem("我的", R.mipmap.tab_icon_me_selected,
                R.mipmap.tab_icon_me, new HomeTabMyFragment()));//我的
        // setItems receives all three tabs at once, after the list is complete.
        tab_bar_main.toView(MTabBarLayout.class).setItems(tabs);//设置底部导航栏
        VersionChecker.create(max).loadConfig(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // If loading the config fails, nothing else happens here, so permissions are not
                // checked on that launch.
                if (result.isSuccess()) {
                    final AppConfig appConfig = result.getData(AppConfig.class);
                    final int state = VersionChecker.create(max).checkVersion(appConfig);
                    if (state == 1 || state == 2) {
                        //1 正常升级、2强制升级
                        Dialog alertDialog = new UpdateDialog(max);
                        // A non-cancelable dialog can't be dismissed with back or by tapping
                        // outside it, so the dismiss listener runs only when the dialog itself
                        // closes.
                        alertDialog.setCancelable(false);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (state == 2) {
                                    //程序退出
                                    finish();
                                } else {
                                    gainPermissions();
                                }
                            }
                        });
                        alertDialog.show();
                    } else {
                        // With no update state (anything other than 1 or 2), the permission check
                        // runs at once.
                        gainPermissions();
                    }
                }
            }
        });
        StatHelper.create(max).trackLaunch();
    }

    /**
     * Checks each listed permission and stops at the first one that is denied. If any is denied,
     * it shows an alert whose button triggers a system permission request through VersionChecker.
     */
    void gainPermissions() {
        //获取APP需要的权限
        String[] permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        boolean reject = false;
        for (String item : permission) {
            if (ContextCompat.checkSelfPermission(max.getContext(), item) == PackageManager.PERMISSION_DENIED) {
                reject = true;
                break;
            }
        }
        if (reject) {
            // The count in the message comes from the array length, so with the one permission
            // listed it reads 1.
            max.alert("您需要同意获得" + permission.length + "项系统权限，才可以正常使用哦", new AlertDialogHelper.OnClickCallback() {
                @Override
                public void onClick() {
                    VersionChecker
                            .create(max)
                            .requestPermissions(permission, new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {

                                }
                            });
                }
            });
        }
    }
}
