/*
 * Drives the user's own page, showing either a guest view or the signed-in user's avatar, name,
 * coins, VIP state and collect and post counts, and wiring each menu row to the screen it opens.
 * onInit creates the account and navigation helpers, sizes the header around the status bar,
 * installs click handlers through init, calls updateUserInfo and requests a VIP banner.
 * updateUserInfo draws the cached user at once and then refreshes the user and stats over the
 * network. Each refresh redraws through userDataInView or falls back to showVisitor.
 * MyFragment$MBinder assigns the Element fields.
 */
package com.bradevia.shuxue.app.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.AboutActivity;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.app.activity.main.CoinRechargeActivity;
import com.bradevia.shuxue.app.activity.main.CoinTaskActivity;
import com.bradevia.shuxue.app.activity.main.CollectionActivity;
import com.bradevia.shuxue.app.activity.main.FeedbackActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayHistoryActivity;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.app.activity.main.MyOrderActivity;
import com.bradevia.shuxue.app.activity.main.SettingActivity;
import com.bradevia.shuxue.app.activity.main.SettingUserActivity;
import com.bradevia.shuxue.app.fragment.base.BaseLazyFragment;
import com.bradevia.shuxue.model.prop.UserModel;

import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.net.api.ArticlePresenter;
import app.net.api.NavigationPresenter;
import app.net.api.AccountManager;
import app.net.api.ProfileApi;
import app.model.content.Banner;
import app.model.content.PostStats;
import app.web.bridge.StatHelper;
import framework.core.BaseView;

/**
 * The max field used throughout is inherited from BaseLazyFragment, and it supplies resources,
 * status bar height, toasts and app info.
 */
public class MyFragment extends BaseLazyFragment {


    Element ll_header_action_gold;

    Element ll_header_action_collection;

    Element ll_header_info_box;

    Element ll_header_box;

    Element iv_user_action_icon;


    Element rlUserInfo;


    Element ll_action_coin_recharge;

    Element rl_action_coin_recharge;


    Element ivAvatar;

    Element vip_image;


    Element ll_vip_image_box;


    Element tvUserName;

    Element ivVip;

    Element tvVip;

    Element tvUserDescript;

    Element tvAppVersion;

    Element llVip;

    Element ll_action_coin_change;

    Element rl_action_coin_change;


    Element rl_action_task; // 任务

    Element rl_action_myorder;

    Element rl_action_history;

    Element rl_action_share_app;

    Element rl_action_store_review;

    Element rl_action_fankui;// -- 点击去意见反馈界面

    Element rl_action_setting;

    Element ll_header_action_creator;

    Element rl_action_about;// -- 关于

    Element tv_my_gold;// -- gold coins

    Element tv_my_collect;// -- collect nums

    Element tv_my_post;// -- post nums

    Element ll_share_app;// -- 分享APP

    /**
     * Every login check, isAuth test and cached user read goes through this field, so it has to
     * exist before init and updateUserInfo run.
     */
    AccountManager userAuthManager;

    /**
     * Used only to fetch the banner titled my_vip in onInit.
     */
    NavigationPresenter sliderManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onInit(BaseView baseView) {
        // Both helpers are created first because the handlers in init() and the login check in
        // updateUserInfo use them.
        userAuthManager = AccountManager.create(max);
        sliderManager = NavigationPresenter.create(max);
        //我的 header height
        ll_header_box.height(max.dimenResId(R.dimen.my_header_height) + max.statusHeight());
        // The header box grows by the status bar height and the info box is padded by the same
        // amount, so the content keeps its size below the status bar. For example, with a
        // dimension of 200 and a status bar of 60, the box is 260 tall with 60 of top padding.
        ll_header_info_box.paddingTop(max.statusHeight());
        init();
        updateUserInfo();
        // The banner shows only if the request succeeds and the cached user is not VIP at that
        // moment. A failed request leaves ll_vip_image_box and vip_image untouched.
        sliderManager.loadItemByTitle("my_vip", new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Banner banner = result.getData(Banner.class);
                    UserModel userInfo = userAuthManager.getUser();
                    // userDataInView also hides vip_image once a refresh reports VIP, which covers
                    // a banner shown before the refresh finished.
                    if (userInfo != null && userInfo.isVip()) {
                        //already vip
                        return;
                    }
                    ll_vip_image_box.visible(View.VISIBLE);
                    vip_image.loadImage(banner.getImage());
                    vip_image.visible(View.VISIBLE);
                    vip_image.click(v -> CoinChangeActivity.open());
                }
            }
        });

        //分享我们APP, 隐藏
        ll_share_app.visible(View.GONE);


    }

    /**
     * Called once from onInit. The handlers check the login state at click time, so they need no
     * rewiring when the user signs in or out.
     */
    void init() {
        String versionName = max.appVersion();
        tvAppVersion.text("V" + versionName);
        //gold
        ll_header_action_gold.click(v -> {
            // requireLogin gates the action, and the screen opens only when it returns true. The
            // same check guards recharge, collection, task, coin change and orders.
            if (userAuthManager.requireLogin()) {
                CoinRechargeActivity.open();
            }
        });
        //recharge
        rl_action_coin_recharge.click(v -> {
            if (userAuthManager.requireLogin()) {
                CoinRechargeActivity.open();
            }
        });
        //collection
        ll_header_action_collection.click(v -> {
            if (userAuthManager.requireLogin()) {
                CollectionActivity.open();
            }
        });
        //task
        rl_action_task.click(v -> {
            if (userAuthManager.requireLogin()) {
                CoinTaskActivity.open();
            }
        });
        //coin change
        rl_action_coin_change.click(v -> {
            if (userAuthManager.requireLogin()) {
                CoinChangeActivity.open();
            }
        });

        //my_order
        rl_action_myorder.click(v -> {
            if (userAuthManager.requireLogin()) {
                MyOrderActivity.open();
            }
        });

        //history
        rl_action_history.click(v -> {
            // History, sharing, feedback, store review, settings and about open without a login
            // check.
            StatHelper.create(max).logEvent("19", "点击我的页面观看历史");
            LessonPlayHistoryActivity.open();
        });

        //share_app -- 分享APP
        rl_action_share_app.click(v -> {
            ArticlePresenter.create(max).shareAppLink(new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                }
            });
        });

        //fankui-- 意见反馈 feddback
        rl_action_fankui.click(v -> {
            FeedbackActivity.open();
        });

        //store comment
        rl_action_store_review.click(v -> {
            // Builds a market: URI from this app's package name and opens it with ACTION_VIEW.
            // NEW_TASK starts the target activity in its own task.
            Uri uri = Uri.parse("market://details?id=" + max.packageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseActivity().startActivityAnimate(intent);
        });

        //setting
        rl_action_setting.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView baseView) {
                SettingActivity.open();
            }
        });

        //about
        rl_action_about.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView baseView) {
                AboutActivity.open();
            }
        });

        //creator: only asks for login
        ll_header_action_creator.click(v -> userAuthManager.requireLogin());

    }

    /**
     * Resets every user-dependent view to the guest state: default avatar, a sign-in prompt as the
     * name, zero counts, and a user row that opens LoginActivity when clicked.
     */
    void showVisitor() {
        iv_user_action_icon.visible(View.GONE);
        llVip.visible(View.GONE);
        tvUserDescript.visible(View.VISIBLE);
        ivAvatar.image(R.mipmap.avatar_default);
        tvUserName.text("点击登录/注册");
        tv_my_collect.text("0");
        tv_my_post.text("0");
        tv_my_gold.text("0");
        tvUserDescript.text(max.stringResId(R.string.my_binddesp));
        rlUserInfo.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView baseView) {
                LoginActivity.open();
            }
        });

    }

    /**
     * The tvUserName check skips all work while the views are unbound. When signed in, two
     * requests follow the immediate draw from cache. loadUserStats fills the counts. refreshUser
     * redraws on success, toasts the message when the result is empty, and switches to the guest
     * view on any other failure.
     */
    public void updateUserInfo() {
        if (tvUserName != null) {
            if (userAuthManager.isAuth()) {
                userDataInView();
                ProfileApi.create(max).loadUserStats(result -> {
                    if (result.isSuccess()) {
                        PostStats stats = result.getData(PostStats.class);
                        // Counts are written only on success, so a failed stats call keeps
                        // whatever numbers are already shown.
                        tv_my_collect.text("" + stats.getCollectNum());
                        tv_my_post.text("" + stats.getPostNum());
                    }
                });
                userAuthManager.refreshUser(new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            userDataInView();
                        } else if (result.isEmpty()) {
                            max.toast(result.getMessage());
                        } else {
                            showVisitor();
                        }
                    }
                });
            } else {
                showVisitor();
            }
        }
    }

    /**
     * If getUser returns null, only the icon and VIP row become visible and the rest of the view
     * keeps its previous state.
     */
    void userDataInView() {
        iv_user_action_icon.visible(View.VISIBLE);
        llVip.visible(View.VISIBLE);
        UserModel user = userAuthManager.getUser();
        if (user != null) {
            ivAvatar.loadImageFadeIn(user.getAvatar(), true);
            tvUserName.text(user.getNickName());
            tvUserDescript.visible(View.GONE);
            tvUserDescript.text(max.stringResId(R.string.user_description));
            // Coins come from the cached user, while the collect and post counts come from
            // loadUserStats.
            tv_my_gold.text("" + user.getCoin());
            String vipdescip = "";
            // There are three cases for the VIP text. A permanent VIP gets the fixed permanent
            // string, any other VIP gets vip_description, and a non-VIP gets vip_kt_description
            // with the no-VIP icon.
            if (user.isVip()) {
                vip_image.visible(View.GONE);
                ivVip.image(R.mipmap.icon_yes_vip);
                if (user.isForeverVip()) {
                    vipdescip = "尊贵的永久VIP用户";
                } else {
                    vipdescip = max.stringResId(R.string.vip_description);
                }
            } else {
                ivVip.image(R.mipmap.icon_no_vip);
                vipdescip = max.stringResId(R.string.vip_kt_description);
            }
            tvVip.text(vipdescip);
            llVip.click(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView baseView) {
                }
            });
            // This replaces the login handler that showVisitor() set.
            rlUserInfo.click(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView baseView) {
                    SettingUserActivity.open();
                }
            });
        }
    }
}
