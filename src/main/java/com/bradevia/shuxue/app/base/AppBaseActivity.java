/*
 * Adds app-wide behaviour on top of NavBaseActivity: a loading overlay, avatar and thumbnail
 * loading, back-key exit prompts and an app-store rating flow. The rating flow spans several
 * calls: goAppStoreRating records when the store page was opened, but only for authenticated
 * accounts. The next onResume measures how long the user was away. If that was at least
 * APP_STORE_RATING_WAIT_TIME seconds, it reports the rating task to the server; otherwise it shows
 * a failure message and calls onFail on the listener. When no rating is pending, resuming any
 * activity other than MainActivity may randomly prompt for a rating. curr_max is reassigned on
 * every resume, so the static open method starts from the most recently resumed activity.
 */
package com.bradevia.shuxue.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.activity.main.MainActivity;
import com.bradevia.shuxue.app.view.main.CustomLoadingView;

import app.net.api.AccountManager;
import app.net.api.MenuApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.AppPrefs;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.ui.LoadingHud;
import framework.core.image.ImageOptions;
import app.dialog.AlertDialogHelper;

import java.util.Calendar;
import java.util.Random;

public abstract class AppBaseActivity extends NavBaseActivity {

    /**
     * 应用商店反馈建议后需要等待会台显示上交成功的时间（单位：秒）
     */
    static final int APP_STORE_RATING_WAIT_TIME = 10;
    /**
     * 当前活动类的上下文
     */
    public static ActivityContext curr_max;

    /**
     * Requires that some AppBaseActivity has already resumed, because curr_max is only assigned in
     * onResume; the start uses the static animation type.
     */
    public static void open(Class cls) {
        curr_max.getActivity(NavBaseActivity.class).startActivityAnimate(cls);
    }
    /**
     * Time the store page was opened for rating; null means no rating is pending. Only
     * goAppStoreRating sets it, and onResume clears it as soon as it reads it.
     */
    Calendar appRatingCalendar;

    /**
     * Called after onResume judges a pending rating; it is dropped after onSuccess but kept after
     * onFail.
     */
    OnAppStoreRatingListener onAppStoreRatingListener;

    /**
     * 是否再按退出返回应用商店评论后关闭APP
     */
    boolean isPressBackReviewFinishApp = false;

    /**
     * 是否双击关闭APP
     */
    boolean isPressBackTwiceFinishApp = false;
    /**
     * Counts confirmGoAppStoreRating calls since the last reset; only every third call can show
     * the prompt, and choosing 以后再说 resets it to 0.
     */
    int count = 0;

    /**
     * Cancels any pending rating, so the next onResume does not judge one.
     */
    void clearAppStoreRating() {
        appRatingCalendar = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Loading 加载
    ///////////////////////////////////////////////////////////////////////////
    public void closeLoading() {
        max.closeLoading();
    }

    /**
     * 随机确认去应用商店评论
     */
    public void confirmGoAppStoreRating() {
        count++;
        // Three conditions must hold: this is the 3rd, 6th, 9th… call, a roll passes, and no
        // rating is stored. nextInt(10) gives 0–9, so %10+1 gives 1–10 and only 10 passes, a 1 in
        // 10 chance, or about one prompt per 30 calls.
        if (count % 3 == 0 && (new Random().nextInt(10)) % 10 + 1 > 9 && !AppPrefs.create(max).isAppStoreRating()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("应用评价：")
                    .setMessage("软件好用吗？去应用商店给一个评分吧！");
            builder.setCancelable(false);
            builder.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    goAppStoreRating();
                    // Stores the rating flag at once, before any server confirmation, so this
                    // prompt no longer appears.
                    AppPrefs.create(max).setAppStoreRating(true);
                }
            });
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    count = 0;
                    AppPrefs.create(max).setAppStoreRating(false);
                }
            });
            builder.show();
        }
    }

    @Override
    public void finish() {

        // Either exit mode closes with animation type 5; the parent finish applies the static type
        // and then restores the default.
        if (isPressBackTwiceFinishApp || isPressBackReviewFinishApp) {
            setAnimateType(5);
        }
        super.finish();
    }

    /**
     * 跳转到应用商店评论
     */
    public void goAppStoreRating() {
        // A timestamp is kept only for authenticated accounts; otherwise any pending rating is
        // cancelled, so onResume neither reports nor rewards it.
        if (AccountManager.create(max).isAuth()) {
            appRatingCalendar = max.util().date().now();
        } else {
            clearAppStoreRating();
        }
        Uri uri = Uri.parse("market://details?id=" + max.packageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAnimate(intent);
    }

    @Override
    public boolean isPressBackTwiceFinishApp() {
        return isPressBackTwiceFinishApp;
    }

    /**
     * 加载用户头像
     */
    public void loadAvatar(BaseView view, String avatarUrl) {
        // Avatars are cropped to a circle and sized from 64 through max.px, with the default
        // avatar as both placeholder and error image.
        ImageOptions imageOptions = new ImageOptions(avatarUrl);
        imageOptions.circle(true);
        imageOptions.placeholder(R.mipmap.avatar_default);
        imageOptions.errorImage(R.mipmap.avatar_default);
        imageOptions.size(max.px(64.0F));
        imageOptions.animationDuration(500);
        view.loadImage(imageOptions);
    }

    /**
     * Grid images are cropped at a size from 80 through max.px, with no placeholder or error
     * image.
     */
    public void loadGridImage(BaseView view, String url) {
        ImageOptions imageOptions = new ImageOptions(url);
        imageOptions.crop(true);
        imageOptions.size(max.px(80.0F));
        view.loadImage(imageOptions);
    }

    public void loadListImage(BaseView view, String url) {
        ImageOptions imageOptions = new ImageOptions(url);
        imageOptions.crop(true);
        // List images use the same crop with a size from 200 through max.px.
        imageOptions.size(max.px(200.0F));
        view.loadImage(imageOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //中间加载动画-自定义风格
        LoadingHud.HudConfig hudConfig = new LoadingHud.HudConfig();
        // Registers the default overlay style: custom view, no background dimming, animated and
        // cancelable; openLoading passes the same settings each time it shows the overlay.
        hudConfig.setCustomView(new CustomLoadingView(max.getContext()));
        hudConfig.setDimAmount(0);
        hudConfig.setAnimated(true);
        hudConfig.setCancelable(true);
        max.loadingOption(hudConfig);
    }

    /**
     * 查询应用商店评价后可返回页面提示去应用商店评论
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back-key down event is handled; double-back mode is checked first, so it wins
        // when both flags are set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isPressBackTwiceFinishApp) {
                confirmFinish();
                return true;
            }
            if (isPressBackReviewFinishApp) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("确认退出：")
                        .setMessage("临走之前，麻烦去应用商店给我们一个评分好不好？");
                // Stores the rating flag, opens the store page and then closes this activity.
                builder.setNeutralButton("去评分", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppPrefs.create(max).setAppStoreRating(true);
                        goAppStoreRating();
                        finish();
                    }
                });
                builder.setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // 再逛逛 only dismisses the dialog and keeps the activity open.
                builder.setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume so the static open method starts activities from the
        // foreground one.
        curr_max = new ActivityContext(this);
        if (appRatingCalendar != null) {
            Calendar calendar = max.util().date().now();
            // Seconds since the store page was opened: for example, 10 000 ms at opening and 17
            // 000 ms now gives 7.0, which is below 10 and counts as a failed rating.
            double s = (calendar.getTimeInMillis() - appRatingCalendar.getTimeInMillis());
            s = s / 1000;
            // Cleared before either branch so each store visit is judged only once.
            clearAppStoreRating();
            if (s >= AppBaseActivity.APP_STORE_RATING_WAIT_TIME) {
                // The server result decides the reward: on success the rating flag is stored and
                // the listener fires once, otherwise only a thank-you alert is shown.
                MenuApi.create(max).doStoreGradeTask(new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            AppPrefs.create(max).setAppStoreRating(true);
                            max.alert("恭喜您评分成功，谢谢您的宝贵建议，首评学习币已奉上，请您查收！");
                            if (onAppStoreRatingListener != null) onAppStoreRatingListener.onSuccess();
                            onAppStoreRatingListener = null;
                        } else {
                            max.alert("评分成功，谢谢您的宝贵建议！");
                        }
                    }
                });
            } else {
                max.alert("评论失败，请您认真填写评分内容！");
                if (onAppStoreRatingListener != null) onAppStoreRatingListener.onFail();
            }
        } else {
            // With no pending rating, each resume of a non-main activity counts towards the random
            // rating prompt.
            if (!(this instanceof MainActivity)) {
                confirmGoAppStoreRating();
            }
        }
    }

    public void openLoading() {
        LoadingHud.HudConfig hudConfig = new LoadingHud.HudConfig();
        hudConfig.setCustomView(new CustomLoadingView(max.getContext()));
        hudConfig.setDimAmount(0);
        hudConfig.setCancelable(true);
        hudConfig.setAnimated(true);
        max.openLoading(hudConfig);

    }

    /**
     * 显示评价提示框
     */
    public void popAppStoreRating() {
        // The first button starts a store visit; the second cancels any pending rating.
        max.confirm("温馨提示：", "觉得我们的APP怎么样？给我们一个棒棒的评分吧！首次评分成功后将会送出大量学习币哦！",
                "现在就去APP商店评分", "以后再说吧",
                new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {
                        goAppStoreRating();
                    }
                }, new AlertDialogHelper.OnClickCallback() {
                    @Override
                    public void onClick() {
                        clearAppStoreRating();
                    }
                });
    }

    public void setOnAppStoreRatingListener(OnAppStoreRatingListener onAppStoreRatingListener) {
        this.onAppStoreRatingListener = onAppStoreRatingListener;
    }

    /**
     * 设置查询应用商店评价后可返回页面提示去应用商店评论（该选项与setPressBackTwiceFinishApp互斥）
     *
     * @param isPressBackReviewFinishApp 是否启动该功能
     */
    public void setPressBackReviewFinishApp(boolean isPressBackReviewFinishApp) {
        // When a rating is already stored, the review prompt is replaced by double-back-to-exit,
        // so this method never leaves both flags set.
        this.isPressBackReviewFinishApp = isPressBackReviewFinishApp;
        if (isPressBackReviewFinishApp && AppPrefs.create(max).isAppStoreRating()) {
            isPressBackTwiceFinishApp = true;
            this.isPressBackReviewFinishApp = false;
        }
    }

    @Override
    public void setPressBackTwiceFinishApp(boolean isPressBackTwiceFinishApp) {
        // Writes this class's own field, which onKeyDown, finish and the getter here read.
        this.isPressBackTwiceFinishApp = isPressBackTwiceFinishApp;
    }

    public interface OnAppStoreRatingListener {
        void onFail();

        void onSuccess();
    }

}
