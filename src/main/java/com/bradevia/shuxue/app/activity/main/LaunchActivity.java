/*
 * Launch screen that makes the status bar transparent with dark icons, waits for a 1000L countdown
 * on the task runner, then starts MainActivity, passing LAUNCH_ANIMATE.
 */
package com.bradevia.shuxue.app.activity.main;

import android.view.KeyEvent;

import com.bradevia.shuxue.R;

import app.web.bridge.VersionChecker;
import common.ui.statusbar.StatusBarHelper;

import app.ui.activity.BaseActivity;
import framework.core.task.TaskRunner;

public class LaunchActivity extends BaseActivity {
    final int LAUNCH_ANIMATE = 5;

    @Override
    protected void onInit() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.transparentStatusBar();
        statusBar.statusBarDarkFont(true);
        // The transparent and light status-bar settings take effect together only when init() is
        // called.
        statusBar.init();

        max.util().getTaskRunner().startCountdown(1000L, new TaskRunner.CountdownListener() {
            @Override
            public void onFinish() {
                max.startActivity(MainActivity.class, LAUNCH_ANIMATE);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while this screen shows turns the version checker off before the default
        // back handling runs. Only the ACTION_DOWN event of the back key does this, so one press
        // disables it once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            VersionChecker.create(max).setEnabled(false);
        }
        return super.onKeyDown(keyCode, event);
    }


}
