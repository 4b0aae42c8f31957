/*
 * Pull-to-refresh header that animates numbered mipmap frames. While the user pulls, onHeaderMove
 * picks a frame from the pull percentage. During refresh, a repeating timer cycles through the
 * frames, and onStateFinish stops it after a delay of 100. iv_loading is bound from the
 * widget_jp_header layout that onLayout returns.
 */
package com.bradevia.shuxue.app.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.bradevia.shuxue.R;

import lib.pullrefresh.widget.callback.RefreshHeader;

import framework.core.BaseView;
import app.ui.RepeatTimer;
import framework.core.task.TaskRunner;

import max.main.android.widget.ManagedLinearLayout;

public class JPHeaderView extends ManagedLinearLayout implements RefreshHeader {

    /**
     * Assigned by the binder from widget_jp_header, so it is null until binding has run.
     */
    BaseView iv_loading;
    RepeatTimer intervalManager;
    int sum = 70;
    int curr = 0;

    public JPHeaderView(Context context) {
        super(context);
    }

    public JPHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JPHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStateNormal() {
    }

    @Override
    public void onStateReady() {
    }

    @Override
    public void onStateRefreshing() {
        start();
    }

    @Override
    public void hide() {

    }

    @Override
    public void onInit() {
    }

    @Override
    public int onLayout() {
        // Layout id the base class uses for this header, unlike the footer, which returns 0.
        return R.layout.widget_jp_header;
    }

    @Override
    public void setRefreshTime(long currentTime) {

    }

    @Override
    public void show() {
    }

    /**
     * Same cycle as the footer: even frames from 0 to 70, wrapping back to 0.
     */
    private void start() {
        if (intervalManager == null)
            intervalManager = max.interval();
        intervalManager.start(1, new RepeatTimer.IntervalListener() {
            @Override
            public void onInterval(RepeatTimer manager) {
                iv_loading.image(max.resource("frame_" + curr, "mipmap"));
                curr += 2;
                if (curr > sum) {
                    curr = 0;
                }
            }
        });
    }

    @Override
    public void onStateFinish(boolean success) {
        max.util().taskRunner().delay(100, new TaskRunner.CountdownListener() {
            @Override
            public void onFinish() {
                if (intervalManager != null)
                    intervalManager.stop();
            }
        });
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onHeaderMove(double percent, int offset, int extendHeight) {
        // While the refresh animation runs, pulling does not change the frame
        if (intervalManager != null && intervalManager.isRunning()) return;
        // Example: percent 0.5 gives 70 × 0.5 × 0.4 = 14, shown as frame_14; the cast truncates,
        // so 0.3 gives 8.
        curr = (int) (sum * percent * 0.4);
        if (curr == 0) curr = 0;
        // Pulls beyond 2.5 times the trigger distance give indices over 70 and fall back to frame
        // 0.
        if (curr > sum) curr = 0;
        iv_loading.image(max.resource("frame_" + curr, "mipmap"));
    }
}
