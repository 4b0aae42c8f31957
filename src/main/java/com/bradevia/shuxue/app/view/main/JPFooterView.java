/*
 * Load-more footer for a pull-to-refresh list that shows either a text message or a frame
 * animation. onInit inflates widget_jp_footer and finds both views. onStateRefreshing and
 * show(true) switch to the image and start a repeating timer that steps through mipmap frames,
 * while onStateReady and onStateComplete switch back to text. onStateFinish stops the timer after
 * a delay of 100. The frame index curr is kept between runs, so an animation resumes where the
 * previous one stopped.
 */
package com.bradevia.shuxue.app.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bradevia.shuxue.R;

import framework.core.BaseView;
import app.ui.RepeatTimer;
import framework.core.task.TaskRunner;

import max.main.android.widget.ManagedLinearLayout;

import pull.refresh.widget.PullRefreshLayout;
import lib.pullrefresh.widget.callback.LoadMoreFooter;

public class JPFooterView extends ManagedLinearLayout implements LoadMoreFooter {

    BaseView iv_loading;
    BaseView tv_message;
    RepeatTimer intervalManager;

    /**
     * sum is the highest frame number; curr is the frame shown next.
     */
    int sum = 70;
    int curr = 0;

    /**
     * Starts as true, so a first show(true) returns at once without starting the animation.
     */
    private boolean showing = true;

    public JPFooterView(Context context) {
        super(context);
    }
    public JPFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public JPFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onLayout() {
        // Returns 0 instead of a layout id; this footer inflates its own layout in onInit.
        return 0;
    }

    @Override
    public void onInit() {
        BaseView itemView = max.layoutInflateResId(R.layout.widget_jp_footer, this);
        // Full parent width and content height for the inflated row.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        iv_loading = itemView.find(R.id.iv_loading);
        tv_message = itemView.find(R.id.tv_message);
    }

    @Override
    public void onStateReady() {
        tv_message.text("- \u6b63\u5728\u52a0\u8f7d\u6570\u636e -");
        tv_message.visible(View.VISIBLE);
        iv_loading.visible(View.GONE);
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public void onStateRefreshing() {
        tv_message.visible(View.GONE);
        iv_loading.visible(View.VISIBLE);
        start();
    }

    private void start() {
        // The timer is created once and reused by later starts.
        if (intervalManager == null)
            intervalManager = max.interval();
        intervalManager.start(1, new RepeatTimer.IntervalListener() {
            @Override
            public void onInterval(RepeatTimer manager) {
                // Shows frame_curr and then advances by 2, so after frame_70 curr becomes 72,
                // exceeds 70 and wraps to 0, cycling frames 0, 2 … 70 (36 frames).
                iv_loading.image(max.resource("frame_" + curr, "mipmap"));
                curr += 2;
                if (curr > sum) {
                    curr = 0;
                }
            }
        });
    }

    @Override
    public void onStateComplete() {
        tv_message.text("- \u6ca1\u6709\u66f4\u591a\u5185\u5bb9 -");
        tv_message.visible(View.VISIBLE);
        iv_loading.visible(View.GONE);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        // Stops the animation after a short delay rather than at once; intervalManager is null
        // when no animation was ever started.
        max.util().taskRunner().delay(100, new TaskRunner.CountdownListener() {
            @Override
            public void onFinish() {
                if (intervalManager != null)
                    intervalManager.stop();
            }
        });
    }

    @Override
    public void callWhenNotAutoLoadMore(PullRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show(boolean show) {
        // Repeating the current state does nothing.
        if (show == showing) return;
        showing = show;
        // Only showing switches views and starts the animation; hiding changes the flag alone.
        if (showing) {
            tv_message.visible(View.GONE);
            iv_loading.visible(View.VISIBLE);
            start();
        }
    }

    @Override
    public int getFooterHeight() {
        // Reports the measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }

}
