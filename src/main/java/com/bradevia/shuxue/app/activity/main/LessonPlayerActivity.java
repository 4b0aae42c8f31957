/*
 * Plays a video course made of sessions, each holding lessons, for one lesson id passed in by
 * open. The first onResume calls loadData, which fetches the lesson and then wires the share,
 * collect, unlock and download controls to the loaded LessonModel. When the result is flagged as
 * cached, it also prepares the player on the first lesson and restores saved history through
 * initFragments. play(session, item) picks a route that ends in play(session, item, timeMS). That
 * method takes one-based numbers, stores them zero-based in currentSession and currentItem, and
 * saves them one-based to the history model. updateSwitchPlayer and the next/previous listener
 * read currentSession and currentItem to decide where navigation can go.
 */
package com.bradevia.shuxue.app.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.CommonTabLayout;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.App;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.fragment.main.LessonDetailFragment;
import com.bradevia.shuxue.app.fragment.main.LessonOutlineFragment;
import com.bradevia.shuxue.app.view.main.MVideoPlayer;
import com.bradevia.shuxue.model.prop.UserModel;
import com.bradevia.shuxue.model.realm.LessonPlayHistoryModel;
import com.bradevia.shuxue.model.response.unmix.LessonModel;

import app.model.content.AppConfig;
import app.model.content.LessonGroup;
import app.model.content.VideoLesson;
import app.net.api.AccountManager;
import app.net.api.ArticleApi;
import app.net.api.ArticlePresenter;
import app.net.api.LessonPresenter;
import app.net.api.PostApi;
import app.net.api.PostApi2;
import app.net.api.ServiceContactPresenter;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.AppPrefs;
import app.web.bridge.StatHelper;
import app.web.bridge.VersionChecker;
import core.common.app.service.util.ShareUtil;
import common.ui.statusbar.StatusBarHelper;
import framework.core.BaseView;
import app.dialog.AlertDialogHelper;

import java.util.List;

import max.main.android.widget.tab.MTabBarLayout;

/**
 * 课程播放页面
 */
public class LessonPlayerActivity extends AppBaseActivity {

    /**
     * Intent extra key: open writes the lesson id under it and getId reads it back.
     */
    private static final String KEY_LESSON_ID = "KEY_LESSON_ID";
    /**
     * These Element fields are assigned by LessonPlayerActivity$MBinder.bind and set to null again
     * by its unBind.
     */
    Element playerMain;
    Element rlLessonFooter;
    Element btn_unlock;
    Element btn_hasunlock;
    Element btn_download;
    Element ll_share;
    Element ll_collect;
    Element iv_lesson_detail_collect;
    Element iv_download_lesson_file;
    Element scrollableLayout;
    Element tabBarMain;
    Element iv_share_free;
    Element ll_service;
    /**
     * Created in onInit; the collect click uses it to add or remove the lesson from the user's
     * collection.
     */
    PostApi collectionManager;
    /**
     * Taken from playerMain in onInit; the play methods, initVideoPlayer and isPlaying all use
     * this player.
     */
    MVideoPlayer videoPlayer;
    public static void open(String id) {
        // Builds the intent from the static AppBaseActivity.curr_max, so another activity must
        // already be current when this is called.
        Intent intent = new Intent(AppBaseActivity.curr_max.getContext(), LessonPlayerActivity.class);
        intent.putExtra(KEY_LESSON_ID, id);
        AppBaseActivity.curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Both indices are zero-based. The checks cover only a missing or empty session list and an
     * empty lesson list, so an index past the end throws; the catch turns that into null. Example:
     * with 3 lessons and currentItem 5, get(5) throws and the method returns null.
     */
    public String getCurrentItemId() {
        try {
            if (lessonModel != null && lessonModel.getSessions() != null && lessonModel.getSessions().size() > 0 && lessonModel.getSessions().get(currentSession).getLessons() != null && lessonModel.getSessions().get(currentSession).getLessons().size() > 0) {
                return lessonModel.getSessions().get(currentSession).getLessons().get(currentItem).getId();
            }
        } catch (Exception ex) {

        }
        return null;
    }

    public int getCurrentSession() {
        return currentSession;
    }

    /**
     * An out-of-range currentSession throws inside the try and yields null, as in
     * getCurrentItemId.
     */
    public String getCurrentSessionId() {
        try {
            if (lessonModel != null && lessonModel.getSessions() != null && lessonModel.getSessions().size() > 0) {
                return lessonModel.getSessions().get(currentSession).getId();
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Returns null when the activity was started without the KEY_LESSON_ID extra.
     */
    String getId() {
        return getIntent().getStringExtra(KEY_LESSON_ID);
    }
    int prePosition = 0;
    /**
     * Starts false, so the first loadData asks for the lesson detail and later reloads do not.
     */
    boolean isInit = false;
    /**
     * When true, the next onResume reloads the lesson. onInit sets it so the first resume loads
     * data, and setResumeReload lets callers ask for another reload.
     */
    boolean isResumeReload = false;
    LessonDetailFragment lessonDetailFragment;
    LessonOutlineFragment lessonOutlineFragment;

    LessonModel lessonModel;
    Element llVip;
    Element llDownloadFile;
    @Override
    protected void onInit() {
        collectionManager = PostApi.of(max);
        StatusBarHelper bar = StatusBarHelper.with(this);
        bar.setColor(R.color.colorBlackCun);
        bar.statusBarDarkFont(false);
        bar.init();
        // Pads the top by the status bar height so the scrollable content starts below the bar.
        scrollableLayout.toView().setPadding(0, max.statusHeight(), 0, 0);
        videoPlayer = playerMain.toView(MVideoPlayer.class);
        StatHelper.create(max).logPageStart("100",
                "进入视频页面");
        isResumeReload = true;
        ll_service.click(v -> {
            ServiceContactPresenter.create(max).openServiceCustomer();
        });

        // A null cached config also hides the share row; it is shown only when a config exists and
        // is not in review.
        AppConfig appConfig = VersionChecker.create(max).getCachedConfig();
        if (appConfig != null && !appConfig.isReview()) {
            ll_share.visible(View.VISIBLE);
        } else {
            ll_share.visible(View.GONE);
        }

    }

    /**
     * Checks the player's current state field, so it is true only while the state is STATE_PLAYING
     * and not while preparing or paused.
     */
    public boolean isPlaying() {
        return videoPlayer.state == Jzvd.STATE_PLAYING;
    }

    public void openAd() {
    }

    /**
     * Arguments are one-based. After openAd, playback always starts from time 0 through the
     * three-argument play, which skips the ad routing.
     */
    void showAdAfterPlay(int session, int item) {
        openAd();
        play(session, item, 0);
    }

    public void setResumeReload(boolean resumeReload) {
        isResumeReload = resumeReload;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the video library resume the paused video when the activity comes back.
        Jzvd.goOnPlayOnResume();
        // The flag is cleared right after loading, so each request causes one reload and later
        // resumes do nothing.
        if (isResumeReload) {
            loadData(true);
            isResumeReload = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player when the activity is destroyed, so playback does not outlive
        // it.
        Jzvd.releaseAllVideos();
        StatHelper.create(max).logPageEnd("100",
                "进入视频页面");
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_lesson_player;
    }

    /**
     * Runs only once both tab fragments and the lesson exist. It is called from onSetItems and
     * from the cached-result path of loadData, so whichever arrives second does the work.
     */
    void initFragments() {
        if (lessonDetailFragment != null && lessonOutlineFragment != null && lessonModel != null) {
            lessonDetailFragment.setLesson(lessonModel);
            lessonOutlineFragment.setLesson(lessonModel);
            LessonPlayHistoryModel playHistoryModel = lessonModel.getPlayHistoryModel();
            // The saved session and item are one-based, so 0 means nothing was saved. Example:
            // session 2, item 3, time 45000 calls play(2, 3, 45000) and skips the ad routing.
            if (playHistoryModel != null && playHistoryModel.getSession() > 0 && playHistoryModel.getItem() > 0) {
                play(playHistoryModel.getSession(), playHistoryModel.getItem(), (int) playHistoryModel.getCurrTime());
            }
        }
    }

    /**
     * Expects lessonModel to be loaded already; it is called only from a successful loadData
     * result.
     */
    void initVideoPlayer() {
        if (isFinishing()) {
            return;
        }
        BaseView thumb = max.element(videoPlayer.thumbImageView);
        thumb.adjustViewBounds(true);
        thumb.scaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.loadImageFadeIn(lessonModel.getImage());
        // The first lesson of the first session is set up but not started, and the position is
        // reset to 0, 0 so updateSwitchPlayer turns off previous.
        if (lessonModel.getSessions() != null && lessonModel.getSessions().size() > 0 && lessonModel.getSessions().get(0).getLessons() != null && lessonModel.getSessions().get(0).getLessons().size() > 0) {
            String url = lessonModel.getSessions().get(0).getLessons().get(0).getVideoUrl();
            if (AppPrefs.create(max).isCacheEnabled()) {
                // When caching is on, the player receives the proxy URL from the app component
                // instead of the raw video URL.
                url = App.getComponent(max.getContext()).getProxyUrl(url);
            }
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            videoPlayer.setUp(url, lessonModel.getTitle(), Jzvd.SCREEN_NORMAL);
            videoPlayer.setOnProgressListener(new MVideoPlayer.OnProgressListener() {
                @Override
                public void onProgress(int percent, long duringTime, long position) {
                    // Saves the duringTime value from each progress callback as the current time
                    // in the lesson's play history.
                    lessonModel.getPlayHistoryModel().saveCurrTime(duringTime);
                }

                @Override
                public void onProgressChanged(SeekBar sb, int progress, boolean isFromUser) {

                }
            });
            currentSession = 0;
            currentItem = 0;
            updateSwitchPlayer();
        }
        // Both handlers compute a zero-based target, then add one to each index for play(session,
        // item), which applies the ad routing.
        videoPlayer.setOnSwitchPlayListener(new MVideoPlayer.OnSwitchPlayListener() {
            @Override
            public void onPlayNext() {
                int session = currentSession;
                int item = currentItem;
                // At the end of a session, navigation moves to item 0 of the next session.
                // Example: session 0 with 3 lessons and currentItem 2 gives play(2, 1). Past the
                // last session, play(int, int, int) finds too few sessions and returns.
                if (currentItem + 1 >= lessonModel.getSessions().get(currentSession).getLessons().size()) {
                    item = 0;
                    session = currentSession + 1;
                } else {
                    item = currentItem + 1;
                }
                play(session + 1, item + 1);
            }

            @Override
            public void onPlayPrevious() {
                int session = currentSession;
                int item = currentItem;
                // At item 0, navigation goes to the last lesson of the previous session. At
                // session 0 this would use index -1; updateSwitchPlayer marks that position as
                // having no previous.
                if (currentItem <= 0) {
                    session = currentSession - 1;
                    // last item of the previous session
                    item = lessonModel.getSessions().get(session).getLessons().size() - 1;
                } else {
                    item = currentItem - 1;
                }
                play(session + 1, item + 1);
            }
        });
    }

    void loadData(boolean isShowLoading) {
        // The listener is registered again on every load. onSetItems takes the fragments from the
        // tab items, and onSelectedItem makes the chosen tab's fragment the scroll container.
        tabBarMain.toView(MTabBarLayout.class).setTabBarLayoutListener(new MTabBarLayout.TabBarLayoutListener() {
            @Override
            public void onSetItems(List<MTabBarLayout.TabItem> items) {
                // Assumes tab 0 holds the detail fragment and tab 1 the outline fragment; the
                // casts fail for any other order.
                lessonDetailFragment = (LessonDetailFragment) items.get(0).getFragment();
                lessonOutlineFragment = (LessonOutlineFragment) items.get(1).getFragment();
                scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer(lessonDetailFragment);
                initFragments();
            }

            @Override
            public void onSetItemsFinish(CommonTabLayout tabBarLayout) {

            }

            @Override
            public boolean onSelectItem(int position, MTabBarLayout.TabItem item) {
                return true;
            }

            @Override
            public void onSelectedItem(int position, MTabBarLayout.TabItem item) {
                scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) item.getFragment());
            }
        });
        if (isShowLoading)
            max.openLoading();
        // True only on the first load, because isInit is set right after and never reset.
        boolean needDetail = isInit ? false : true;
        isInit = true;
        LessonPresenter.create(max).loadLesson(getId(), needDetail, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // Closes the loading view only if this call opened it, so reloads started with
                // false never close a dialog they did not open.
                if (isShowLoading)
                    max.closeLoading();
                if (apiResult.isSuccess()) {
                    lessonModel = apiResult.getData(LessonModel.class);
                    ll_share.click(v -> {
                        // A share-free lesson that still needs buying goes to the share-to-unlock
                        // page after login. Every other case, including a lesson already bought,
                        // uses the normal article share.
                        if (lessonModel.isShareFree() && lessonModel.isNeedBuy()) {
                            // 去分享
                            if (AccountManager.create(max).requireLogin())
                                LessonShareFreeActivity.open(lessonModel.getIdInt());
                        } else {
                            ArticlePresenter.create(max).shareArticle(lessonModel, new ResultCallback() {
                                @Override
                                public void onResult(ApiResult apiResult) {

                                }
                            });
                        }

                    });
                    ll_collect.click(new BaseView.ClickListener() {
                        @Override
                        public void onClick(BaseView view) {
                            // The collected flag changes only on success. updateCollect and the
                            // toast still run on failure, so the icon always matches the model and
                            // the user sees the server message.
                            if (!lessonModel.isCollected()) {
                                // 收藏
                                StatHelper.create(max).logEvent("104",
                                        "点击视频页面收藏");
                                max.openLoading();
                                collectionManager.collectArticle(lessonModel, new ResultCallback() {
                                    @Override
                                    public void onResult(ApiResult apiResult) {
                                        if (apiResult.isSuccess()) {
                                            lessonModel.setCollected(true);
                                        }
                                        updateCollect();
                                        max.closeLoading();
                                        max.toast(apiResult.getMessage());
                                    }
                                });
                            } else {
                                StatHelper.create(max).logEvent("109",
                                        "点击视频页面移除收藏");
                                max.openLoading();
                                collectionManager.removeCollection(lessonModel.getId(), new ResultCallback() {
                                    @Override
                                    public void onResult(ApiResult apiResult) {
                                        if (apiResult.isSuccess()) {
                                            lessonModel.setCollected(false);
                                        }
                                        updateCollect();
                                        max.closeLoading();
                                        max.toast(apiResult.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    updateCollect();
                    // Only a result flagged as cached prepares the player and restores history.
                    // Otherwise only the purchase controls and outline are refreshed, and the
                    // player keeps its current setup.
                    if (apiResult.isCached()) {
                        initVideoPlayer();
                        if (!lessonModel.isNeedBuy()) {
                            AppConfig appConfig = VersionChecker.create(max).getCachedConfig();
                            if (appConfig != null) {
                                appConfig.isReview();
                            }
                        }
                        updateNeedBuy();
                        initFragments();
                    } else {
                        updateNeedBuy();
                        updateOutline();
                    }
                } else {
                    // Any failed load shows the server message and closes the activity.
                    max.toast(apiResult.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Reads the file URL when clicked, so it uses the lesson loaded at that moment. The URL is
     * copied to the clipboard first, then a confirm offers ShareUtil.sendToQq, and a false return
     * shows a toast. Each call returns a new listener.
     */
    BaseView.ClickListener getLessonFileClick() {
        return new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView toView) {
                String url = lessonModel.getExtend().getFile();
                max.clipboardText(url);
                max.confirm("提示：",
                        "配套课件下载地址已经复制，您现在要发送到QQ吗？",
                        "发送到QQ",
                        "一会儿再说",
                        new AlertDialogHelper.OnClickCallback() {
                            @Override
                            public void onClick() {
                                if (!ShareUtil.sendToQq(max.getContext(), url)) {
                                    max.toast("发送失败，请确认是否安装QQ应用。");
                                }
                            }
                        },
                        new AlertDialogHelper.OnClickCallback() {
                            @Override
                            public void onClick() {
                            }
                        });
            }
        };
    }

    /**
     * Hides the download row when the URL is empty. Otherwise the click copies and offers to send
     * the URL captured here, not one read again at click time.
     */
    void showDownloadFile() {
        String url = lessonModel.getExtend().getFile();
        if (max.util().getFileUtil().isEmpty(url)) {
            llDownloadFile.visible(View.GONE);
        } else {
            final String file = url;
            llDownloadFile.visible(View.VISIBLE);
            llDownloadFile.click(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView toView) {
                    max.clipboardText(file);
                    max.confirm("提示：",
                            "下载地址已经复制，您现在要发送到QQ吗？",
                            "发送到QQ",
                            "一会儿再说",
                            new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    if (!ShareUtil.sendToQq(max.getContext(), file)) {
                                        max.toast("发送失败，请确认是否安装QQ应用。");
                                    }
                                }
                            },
                            new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {
                                }
                            });
                }
            });
        }
    }

    /**
     * Requires a loaded lessonModel; it picks the filled star icon when collected and the empty
     * one otherwise.
     */
    void updateCollect() {
        if (lessonModel.isCollected()) {
            iv_lesson_detail_collect.image(R.mipmap.icon_star_collect_full);
        } else {
            iv_lesson_detail_collect.image(R.mipmap.icon_star_collect);
        }
    }

    void updateNeedBuy() {
        if (lessonModel != null) {
            // Hidden first on every call so it cannot stay visible from an earlier state. It
            // reappears only for a share-free lesson that still needs buying, and tapping it hides
            // it again.
            iv_share_free.visible(View.GONE);
            if (lessonModel.isNeedBuy()) {
                if (lessonModel.isShareFree()) {
                    iv_share_free.visible(View.VISIBLE);
                    iv_share_free.click(new BaseView.ClickListener() {
                        @Override
                        public void onClick(BaseView toView) {
                            iv_share_free.visible(View.GONE);
                        }
                    });
                }
                // Example: a consume coin value of 30 gives the label "30 学习币解锁课程".
                String s = lessonModel.getConsumeCoin() + " 学习币解锁课程";
                btn_unlock.text(s);

                llVip.click(new BaseView.ClickListener() {
                    @Override
                    public void onClick(BaseView view) {
                        StatHelper.create(max).logEvent("102",
                                "点击视频页面VIP充值");
                        CoinChangeActivity.open();
                    }
                });
                btn_unlock.click(new BaseView.ClickListener() {
                    @Override
                    public void onClick(BaseView view) {
                        StatHelper.create(max).logEvent("103",
                                "点击视频页面解锁");
                        // Checks isNeedBuy again at click time because the listener stays attached
                        // after a reload. Login is required before buying, and success reloads
                        // without a spinner so the purchase controls update.
                        if (lessonModel.isNeedBuy()) {
                            max.confirm("确定要消耗" + lessonModel.getConsumeCoin() + "学习币解锁课程吗？", new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    if (AccountManager.create(max).requireLogin()) {
                                        max.openLoading();
                                        PostApi2.create(max).buyWithCoins(lessonModel.getId(), new ResultCallback() {
                                            @Override
                                            public void onResult(ApiResult apiResult) {
                                                if (apiResult.isSuccess()) {
                                                    StatHelper.create(max).logEvent("108",
                                                            "成功消耗资源币解锁课程");
                                                    loadData(false);
                                                    max.toast(apiResult.getMessage());
                                                } else if (apiResult.isFailure()) {
                                                    AlertDialog.Builder dialog = new AlertDialog.Builder(max.getContext());
                                                    dialog.setCancelable(false);
                                                    dialog.setTitle("友情提示：").setMessage(apiResult.getMessage());
                                                    dialog.setNeutralButton("去开通VIP", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int which) {
                                                            CoinChangeActivity.open();
                                                        }
                                                    });
                                                    dialog.setPositiveButton("以后再说", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int which) {

                                                        }
                                                    });
                                                    dialog.setNegativeButton("去充值学习币", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int which) {
                                                            CoinRechargeActivity.open();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                                max.closeLoading();
                                            }
                                        });
                                    }
                                }
                            }, new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {

                                }
                            });
                        }
                    }
                });
                showDownloadFile();
                btn_unlock.visible(View.VISIBLE);
                btn_hasunlock.visible(View.GONE);
                btn_download.visible(View.GONE);
                iv_download_lesson_file.visible(View.GONE);
                // The lesson-file icon appears only when the file is already downloaded; otherwise
                // it stays hidden after the reset above.
                if (max.util().getFileUtil().isDownloaded(lessonModel.getExtend().getFile())) {
                    iv_download_lesson_file.visible(View.VISIBLE);
                    iv_download_lesson_file.click(getLessonFileClick());
                }
            } else {
                // Unlocked lesson: the unlocked badge shows by default, but once the file is
                // downloaded the download button replaces it.
                btn_hasunlock.visible(View.VISIBLE);
                btn_unlock.visible(View.GONE);
                btn_download.visible(View.GONE);
                iv_download_lesson_file.visible(View.GONE);
                if (max.util().getFileUtil().isDownloaded(lessonModel.getExtend().getFile())) {
                    btn_hasunlock.visible(View.GONE);
                    btn_unlock.visible(View.GONE);
                    btn_download.visible(View.VISIBLE);
                    btn_download.click(getLessonFileClick());
                }
            }
        }
    }

    /**
     * Skipped until the outline fragment and the lesson both exist.
     */
    void updateOutline() {
        if (lessonOutlineFragment != null && lessonModel != null)
            lessonOutlineFragment.setLesson(lessonModel);
    }

    /**
     * Zero-based position of the playing lesson. play(int, int, int) sets them from one-based
     * arguments, and initVideoPlayer resets them to 0.
     */
    int currentSession = 0;
    int currentItem = 0;
    void updateSwitchPlayer() {
        max.util().getLogger().log(LessonPlayerActivity.class, "updateSwitchPlayer");
        if (lessonModel != null) {
            // Previous is off only at the very first lesson. Next is off only at the last lesson
            // of the last session. Example: with 2 sessions of 3 lessons, position (1, 2) turns
            // off next.
            if (currentSession == 0 && currentItem == 0) {
                videoPlayer.setHasPrevious(false);
                max.util().getLogger().log(LessonPlayerActivity.class, "setHasPrevious false");
            } else {
                videoPlayer.setHasPrevious(true);
                max.util().getLogger().log(LessonPlayerActivity.class, "setHasPrevious true");
            }
            if (currentSession == lessonModel.getSessions().size() - 1 && currentItem == lessonModel.getSessions().get(currentSession).getLessons().size() - 1) {
                videoPlayer.setHasNext(false);
                max.util().getLogger().log(LessonPlayerActivity.class, "setHasNext false");
            } else {
                videoPlayer.setHasNext(true);
                max.util().getLogger().log(LessonPlayerActivity.class, "setHasNext true");
            }
        }
    }

    /**
     * One-based arguments. If the lesson needs buying and ads are on, VIP users play directly,
     * while others go through showAdAfterPlay. Playback is direct when there is
     * no config, when it is not in review, or when ads are off. Otherwise it goes through
     * showAdAfterPlay.
     */
    public void play(int session, int item) {
        AppConfig appConfig = VersionChecker.create(max).getCachedConfig();
        if (lessonModel.isNeedBuy() && appConfig != null && appConfig.isShowAd()) {
            UserModel userModel = AccountManager.create(max).getUser();
            if (userModel != null && userModel.isVip()) {
                play(session, item, 0);
                return;
            }
        } else if (appConfig == null || !appConfig.isReview() || !appConfig.isShowAd()) {
            play(session, item, 0);
            return;
        }
        showAdAfterPlay(session, item);
    }

    public void play(int session, int item, int timeMS) {
        // session/item start from one!
        if (isFinishing()) {
            return;
        }
        // Every lesson is unchecked before the range checks, so a call that then returns early
        // leaves no lesson checked.
        for (LessonGroup group : lessonModel.getSessions()) {
            for (VideoLesson _item : group.getLessons()) {
                _item.setChecked(false);
            }
        }
        // Precondition: session and item are at least 1. Values larger than the list sizes return
        // here, but 0 would index -1.
        if (lessonModel.getSessions() == null || lessonModel.getSessions().size() < session) {
            return;
        }
        if (lessonModel.getSessions().get(session - 1).getLessons() == null || lessonModel.getSessions().get(session - 1).getLessons().size() < item) {
            return;
        }
        VideoLesson lesson = lessonModel.getSessions().get(session - 1).getLessons().get(item - 1);
        // When isPlayable() is false, the user is asked to unlock instead of playing. Accepting
        // triggers btn_unlock's click handler.
        if (!lesson.isPlayable()) {
            max.confirm("本节课需要解锁后才可以继续观看，是否要解锁？", new AlertDialogHelper.OnClickCallback() {
                @Override
                public void onClick() {
                    btn_unlock.click();
                }
            }, new AlertDialogHelper.OnClickCallback() {
                @Override
                public void onClick() {

                }
            });
            return;
        }
        // Converted to zero-based only after the lesson has passed the playable check, so a locked
        // lesson leaves the current position unchanged.
        currentSession = session - 1;
        currentItem = item - 1;
        updateSwitchPlayer();
        lesson.setChecked(true);
        // Refreshes the outline list so the newly checked lesson shows as selected.
        if (lessonOutlineFragment != null) {
            RecyclerView.Adapter adapter = lessonOutlineFragment.getSessionAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        String url = lesson.getVideoUrl();
        if (AppPrefs.create(max).isCacheEnabled()) {
            url = App.getComponent(max.getContext()).getProxyUrl(url);
        }
        videoPlayer.setUp(url, lesson.getName(), Jzvd.SCREEN_NORMAL);
        // Playback starts at timeMS; history restores pass the saved time and every other caller
        // passes 0.
        videoPlayer.seekToInAdvance = timeMS;
        videoPlayer.startVideo();
        // Records a view for the lesson id from the intent each time a lesson starts.
        ArticleApi.of(max).recordView(getId());
        LessonPlayHistoryModel model = lessonModel.getPlayHistoryModel();
        if (model != null) {
            // Session and item are saved one-based, which is why initFragments treats values above
            // 0 as saved history.
            model.saveSession(session);
            model.saveItem(item);
            model.saveImage(lessonModel.getImage());
            model.saveTitle(lessonModel.getTitle());
            model.saveItemTitle(lesson.getName());
            model.savePlayTime(max.util().getTimer().now());
        }
        // Scrolls the header layout back to the top so the player is in view.
        scrollableLayout.toView(HeaderViewPager.class).scrollTo(0, 0);
    }

}
