/*
 * Shows how far a user is in unlocking a lesson by sharing it. open() starts the page with a post
 * id. onInit logs the page start, shows a loading overlay and asks ArticlePresenter for that
 * lesson's share info. On success it loads the step image, writes a progress message based on the
 * finish flag and click count, and wires the button to share that same config. On failure it
 * toasts the server message and closes. onDestroy logs the matching page end.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.web.bridge.StatHelper;
import app.net.api.ArticlePresenter;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.model.content.ShareConfig;

public class LessonShareFreeActivity extends AppBaseActivity {
    Element tv_share_info;
    Element iv_img;
    Element btn_download;

    /**
     * Uses the static curr_max context rather than an instance, so it can be called without
     * holding an activity.
     */
    public static void open(int post_id) {
        Intent intent = new Intent(curr_max.getContext(), LessonShareFreeActivity.class);
        intent.putExtra("post_id", post_id);
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same id and label as the logPageStart call in onInit, so the start and end
        // events pair up.
        StatHelper.create(max).logPageEnd("2000", "进入分享免费解锁页面");
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_lesson_share;
    }

    @Override
    protected void onInit() {
        StatHelper.create(max).logPageStart("2000", "进入分享免费解锁页面");
        showNavBar("分享免费解锁课程", true);
        max.openLoading();
        // A missing extra falls back to 0, and that value is still sent to the server.
        int post_id = getIntent().getIntExtra("post_id", 0);
        ArticlePresenter.create(max).loadLessonShareInfo(post_id, new ResultCallback() {
            @Override
            public void onResult(final ApiResult result) {
                // The overlay is closed before branching, so it goes away on both success and
                // failure.
                max.closeLoading();
                if (result.isSuccess()) {
                    final ShareConfig shareConfig = result.getData(ShareConfig.class);
                    int share_click = shareConfig.getShareClick();
                    iv_img.loadImage(shareConfig.getStepImage());
                    iv_img.visible(View.VISIBLE);
                    // A finished share always reports the click count. An unfinished one with 0
                    // clicks gets a prompt to share; for example, 3 clicks gives the plain count
                    // message.
                    if (shareConfig.isFinish()) {
                        tv_share_info.text("分享进度：您的分享已被" + share_click + "个朋友点击，课程已经解锁！");
                    } else {
                        if (shareConfig.getShareClick() == 0) {
                            tv_share_info.text("分享进度：还没有朋友点击你的分享哦，如果您还没有分享，抓紧点击下方的立即分享按钮开始把这个课程分享给朋友吧！");
                        } else {
                            tv_share_info.text("分享进度：您的分享已被" + share_click + "个朋友点击！");
                        }
                    }
                    tv_share_info.visible(View.VISIBLE);
                    // The click handler is attached only after a successful load, and it captures
                    // this shareConfig for the share call.
                    btn_download.click(v -> {
                        //免费课程点击
                        StatHelper.create(max).logEvent("2001", "点击分享免费解锁");
                        ArticlePresenter.create(max).shareWithInfo(shareConfig, new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result_item) {
                                max.toast(result_item.getMessage());
                            }
                        });
                    });
                } else {
                    max.toast(result.getMessage());
                    // A failed load closes the page right after the toast, so no empty page is
                    // left open.
                    finish();
                }
            }
        });
    }
}
