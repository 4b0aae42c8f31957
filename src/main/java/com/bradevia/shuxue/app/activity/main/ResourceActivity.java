/*
 * Shows one resource fetched by id and lets the user download, buy, collect and share it. open
 * puts the id into the intent. Each onResume calls loadData, whose success callback replaces model
 * and runs initView. initView fills the views from model, rebinds the click handlers through
 * initEvent and loads the content into the web view. A paid download goes through buyWithCoins and
 * then reloads with auto-download, so download runs against the refreshed model. model stays null
 * until the first load succeeds, and every handler that reads it is bound only after that.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.prop.UserModel;
import com.bradevia.shuxue.model.response.unmix.ResourceModel;

import framework.core.BaseView;
import app.dialog.AlertDialogHelper;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;
import app.web.bridge.VersionChecker;
import app.web.bridge.WebJsBridge;
import app.net.api.AccountManager;
import app.net.api.ArticleApi;
import app.net.api.ArticlePresenter;
import app.net.api.PostApi;
import app.net.api.PostApi2;
import app.net.api.ResourcePresenter;
import core.common.app.service.util.ShareUtil;
import app.model.content.AppConfig;

public class ResourceActivity extends AppBaseActivity {

    /**
     * Intent extra key: open stores the resource id under it and getId reads the id back.
     */
    private final static String KEY_ID = "KEY_ID";
    Element rlDownload;
    Element tvCollection;
    Element ivCollection;
    Element tvDownload;
    Element tvTitle;
    Element tvUserNickname;
    Element tvDownloadCount;
    Element tvConsume;
    Element tvKtVip;
    Element llCollect;
    Element wvResourceDetail;
    Element llShare;
    com.liulishuo.filedownloader.FileDownloadListener fileDownloadListener;
    /**
     * Created in onInit and used by the collect handler both to add and to remove a collection.
     */
    PostApi collectionManager;
    /**
     * Latest resource returned by loadData. It is null before the first successful load and is
     * replaced as a whole on each reload.
     */
    ResourceModel model;
    /**
     * Set by the first loadData call, so only the first onResume shows the loading indicator and
     * later resumes reload without it.
     */
    boolean isLoad = false;

    /**
     * Builds the intent against curr_max's context and launches it through that activity's
     * startActivityAnimate.
     */
    public static void open(String id) {
        Intent intent = new Intent(curr_max.getContext(), ResourceActivity.class);
        intent.putExtra(KEY_ID, id);
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Makes a tap on the VIP hint open CoinChangeActivity, but only when requireLogin returns
     * true. initView calls this for the zero-VIP-consumption case and for non-VIP users, not for
     * an existing VIP.
     */
    void bindVipEvent() {
        tvKtVip.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                if (AccountManager.create(max).requireLogin()) {
                    CoinChangeActivity.open();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Closes the page log opened in onInit with the same page code.
        StatHelper.create(max).logPageEnd("200", "进入秘籍页面");
    }

    /**
     * Copies the file URL to the clipboard and records a view for this id. It then asks whether to
     * send the link to QQ, and shows a toast if sendToQq returns false. It needs a loaded model,
     * because it reads getFileUrl.
     */
    public void download() {
        final String url = model.getFileUrl();
        max.clipboardText(url);
        ArticleApi.of(max).recordView(getId());
        max.confirm("提示：", "下载地址已经复制，您现在要发送到QQ吗？", "发送到QQ", "一会儿再说", new AlertDialogHelper.OnClickCallback() {
            @Override public void onClick() {
                if (!ShareUtil.sendToQq(max.getContext(), url)) {
                    max.toast("发送失败，请确认是否安装QQ应用。");
                }
            }
        }, new AlertDialogHelper.OnClickCallback() {
            // Declining only closes the dialog; the URL stays on the clipboard.
            @Override public void onClick() {

            }
        });
    }

    /**
     * Reads the id from the launching intent on every call; getStringExtra returns null if the
     * activity was started without KEY_ID.
     */
    public String getId() {
        return getIntent().getStringExtra(KEY_ID);
    }

    void initView() {
        // initView runs from loadData's callback, which can arrive after finish has been called,
        // so it stops here in that case.
        if (isFinishing()) {
            return;
        }
        tvTitle.text(model.getTitle());
        updateCollect();

        if (model.getAuthor() != null) {
            tvUserNickname.text(model.getAuthor().getName());
        }
        VersionChecker.create(max).getCachedConfig();
        tvDownloadCount.text(model.getHits() + "人下载");

        // For a resource that is paid and not yet bought, the price comes from
        // getFinalConsumeCoin: 30 gives "30学习币" and a button reading "30学习币下载资源". Otherwise the
        // resource is shown as bought. The download row is made visible in both cases.
        if (model.isNeedConsumeResource()) {
            tvConsume.text(model.getExtend().getFinalConsumeCoin() + "学习币");
            rlDownload.visible(View.VISIBLE);
            tvDownload.text(model.getExtend().getFinalConsumeCoin() + "学习币下载资源");
        } else {
            tvConsume.text("已购买");
            tvDownload.text("下载资源");
            rlDownload.visible(View.VISIBLE);
        }

        // The VIP hint stays visible only while the resource still has to be paid for.
        tvKtVip.visible(View.VISIBLE);
        if (!model.isNeedConsumeResource()) {
            tvKtVip.visible(View.GONE);
        }
        // 按VIP消耗设置显示开通VIP提示
        if (model.getExtend().getVipConsumeResource() == 0) {
            tvKtVip.text("开通VIP后免费下载 >");
            bindVipEvent();
        } else {
            // This local shadows the field, which is why the lines below reach the resource
            // through this.model.
            UserModel model = AccountManager.create(max).getUser();
            if (model != null && model.isVip()) {
                if (this.model.isNeedConsumeResource()) {
                    // fromHtml renders the VIP price followed by the regular price in small
                    // struck-through text. For example, VIP 20 and regular 30 show "20学习币" next to
                    // a struck "30学习币".
                    tvConsume.text(Html.fromHtml(this.model.getExtend().getVipConsumeCoin() + "学习币" + " <strike><small>" + this.model.getExtend().getConsumeCoin() + "学习币" + "</small></strike>"));
                } else {
                    tvConsume.text("已购买");
                }
                tvKtVip.text("已开通VIP 享受特惠价");
            }
            else {
                tvKtVip.text("开通VIP后仅需" + this.model.getVipConsumeCoin() + "学习币 >");
                bindVipEvent();

            }
        }
        // Handlers are rebound on every load, and they read the model field at click time.
        initEvent();

        String html = max.assetsFile("detail.html");
        // detail.html is a template whose {CONTENT} placeholder receives the resource body.
        // getContent must not be null, because String.replace throws NullPointerException on a
        // null replacement.
        html = html.replace("{CONTENT}", model.getContent());
        wvResourceDetail.webResponsive();
        // The bridge is registered under the name YP before the HTML is loaded, so the page's
        // scripts can reach it.
        wvResourceDetail.webJSInterface(WebJsBridge.create(max), "YP");
        wvResourceDetail.webLoadHtml(html);
    }

    /**
     * Binds the download, collect and share actions. It is called from initView, so it runs again
     * after each reload.
     */
    void initEvent() {
        // Every download requires login. A paid resource asks for confirmation and then buys it
        // with coins. A failed purchase closes the loading indicator and shows the server message.
        rlDownload.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                StatHelper.create(max).logEvent("203","点击秘籍页面下载");
                AppConfig config = VersionChecker.create(max).getCachedConfig();
                if (!AccountManager.create(max).requireLogin()) {
                    return;
                }
                if (model.isNeedConsumeResource()) {
                    AccountManager.create(max).getUser().isVip();
                    String msg = "需要消耗" + model.getExtend().getFinalConsumeCoin() + "个学习币，确定要下载吗？";
                    max.confirm(msg, new AlertDialogHelper.OnClickCallback() {
                        @Override public void onClick() {
                            max.openLoading();
                            PostApi2.create(max).buyWithCoins(model.getId(), new ResultCallback() {
                                @Override public void onResult(ApiResult result) {
                                    if (result.isSuccess()) {
                                        StatHelper.create(max).logEvent("204","成功消耗资源币下载秘籍");
                                        // The loading indicator opened before the purchase stays
                                        // open here. loadData(true, true) closes it when the
                                        // reload returns and then calls download on the now-bought
                                        // model.
                                        loadData(true, true);
                                    } else {
                                        max.closeLoading();
                                        max.toast(result.getMessage());
                                    }
                                }
                            });
                        }
                    }, null);
                }
                else {
                    if (model.getExtend().getConsumeResource() == 0 && config != null) {
                        config.isShowAd();
                    }
                    // The resource is free or already bought, so it is downloaded directly.
                    download();
                }

            }
        });

        llCollect.visible(View.VISIBLE);
        // The current isCollected flag decides between adding and removing. Only adding checks
        // login. The flag changes only on success, and updateCollect and a toast follow either
        // way.
        tvCollection.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                updateCollect();
                if (!model.isCollected()) {
                    StatHelper.create(max).logEvent("201","点击秘籍页面收藏");
                    if (!AccountManager.create(max).requireLogin()) {
                        return;
                    }
                    max.openLoading();
                    collectionManager.collectArticle(model, new ResultCallback() {
                        @Override public void onResult(ApiResult result) {
                            if (result.isSuccess()) {
                                model.setCollected(true);
                            }
                            updateCollect();
                            max.closeLoading();
                            max.toast(result.getMessage());
                        }
                    });
                } else {
                    StatHelper.create(max).logEvent("205","点击秘籍页面移除收藏");
                    max.openLoading();
                    collectionManager.removeCollection(model.getId(), new ResultCallback() {
                        @Override public void onResult(ApiResult result) {
                            if (result.isSuccess()) {
                                model.setCollected(false);
                            }
                            updateCollect();
                            max.closeLoading();
                            max.toast(result.getMessage());
                        }
                    });
                }
            }
        });

        // Logs the tap, then shares the current model and shows the result message.
        llShare.click(new BaseView.ClickListener() {
            @Override public void onClick(BaseView view) {
                StatHelper.create(max).logEvent("202","点击秘籍页面分享");
                ArticlePresenter.create(max).shareArticle(model, new ResultCallback() {
                    @Override public void onResult(ApiResult result) {
                        max.toast(result.getMessage());
                    }
                });

            }
        });
    }

    /**
     * loading controls whether the indicator is shown, and isAutoDownload runs download right
     * after initView. On failure the screen shows the message and finishes, so an unknown or
     * missing id closes the page.
     */
    void loadData(final boolean loading, final boolean isAutoDownload) {
        if (loading) {
            max.openLoading();
        }
        // Set before the request, so a resume that happens while this load is in flight already
        // counts as loaded.
        isLoad = true;
        ResourcePresenter.create(max).loadResources(getId(), new ResultCallback() {
            @Override public void onResult(ApiResult result) {
                if (loading) {
                    max.closeLoading();
                }
                if (result.isSuccess()) {
                    model = result.getData(ResourceModel.class);
                    model.setmax(max);
                    initView();

                    if (isAutoDownload) {
                        download();
                    }
                } else {
                    max.toast(result.getMessage());
                    finish();
                }

            }
        });
    }

    @Override protected void onInit() {
        collectionManager = PostApi.of(max);

        showNavBar(max.stringResId(R.string.resource_detail_title), true);
        StatHelper.create(max).logPageStart("200","进入秘籍页面");
        // The share row starts hidden. initEvent makes only the collect row visible, so the share
        // row stays hidden on this screen.
        llShare.visible(View.GONE);
    }

    @Override protected int onLayout() {
        return R.layout.activity_resource;
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen, such as CoinChangeActivity,
        // refreshes prices and collect state.
        loadData(!isLoad, false);
    }

    /**
     * Needs a non-null model. It is reached only from initView and from the collect handler, and
     * both run after a successful load.
     */
    void updateCollect() {
        if (model.isCollected()) {
            ivCollection.image(R.mipmap.icon_star_collect_full);
            tvCollection.text("已收藏");
        } else {
            tvCollection.text("收藏");
            ivCollection.image(R.mipmap.icon_star_collect);
        }
    }
}
