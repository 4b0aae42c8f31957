/*
 * Shows one article, identified by the id in the launch intent. onInit logs a page start and
 * records a view, then load fetches the article. On success the model is stored and initView fills
 * the header, puts the content into an HTML template for the web view, and wires the collect and
 * share rows. Collecting toggles through PostApi, and updateCollect repaints the star from
 * model.isCollected() after each attempt. onDestroy logs the matching page end.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.base.NavBaseActivity;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.net.api.AccountManager;
import app.net.api.ArticleApi;
import app.net.api.ArticlePresenter;
import app.net.api.PostApi;
import app.web.bridge.StatHelper;
import app.web.bridge.WebJsBridge;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import framework.core.BaseView;

public class ArticleDetailActivity extends AppBaseActivity{

    /**
     * Intent extra key shared by both open methods and getId.
     */
    private static final String KEY_ID = "KEY_ID";
    public static void open(NavBaseActivity activity, String id){
        Intent intent = new Intent( activity,ArticleDetailActivity.class);
        intent.putExtra(KEY_ID,id);
        activity.startActivityAnimate(intent);
    }

    /**
     * Uses the statically held current context instead of a caller activity.
     */
    public static void open(String id){
        Intent intent = new Intent(AppBaseActivity.curr_max.getContext(),ArticleDetailActivity.class);
        intent.putExtra(KEY_ID,id);
        AppBaseActivity.curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Returns null when the activity was started without the extra.
     */
    public String getId(){
        return getIntent().getStringExtra(KEY_ID);
    }

    Element wvArticleDetail;//主页面
    Element tvUpdateTime; //资讯的详情
    Element tvTitle;//资讯的标题
    Element ivAuthorAvatar;//作者的头像
    Element tvAuthorNickname;//作者的名称
    Element llCollect;//点击收藏
    Element tvCollection;//显示状态
    Element ivCollection;
    Element tvReadCount;  //阅读的数量
    Element llShare;  //分享
    Element rlMain;//主界面

    PostApi collectionManager;
    /**
     * Null until load succeeds; initView and updateCollect read it, so they run only after that.
     */
    ArticleModel  model;

    /**
     * On failure the message is shown as a toast and the screen closes; on success the main
     * container is made visible before the model is bound.
     */
    void load(boolean showLoading){
        if(showLoading){
            openLoading();
        }
        ArticleApi.of(max).fetchArticle(getId(), true, new ResultCallback(){//获取文章的详情
            @Override
            public void onResult(ApiResult result) {
                if(showLoading){
                    max.closeLoading();
                }
                if(!result.isSuccess()){
                    max.toast(result.getMessage());
                    finish();
                    return;
                }
                rlMain.visible(View.VISIBLE);
                model= result.getData(ArticleModel.class);
                initView();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same page id "300" as logPageStart in onInit, so the two events pair up.
        StatHelper.create(max).logPageEnd("300","进入攻略页面");
    }

    @Override
    protected void onInit() {
        // Must be set before initView runs, because the collect handlers call it.
        collectionManager=PostApi.of(max);
        showNavBar("详情",true);//新建顶部导航栏
        StatHelper.create(max).logPageStart("300","进入攻略页面");//统计进入事件
        ArticleApi.of(max).recordView(getId());
        load(true);//获取文章详情
        // The share row stays hidden; initView still attaches its click handler, which matters
        // only if the row is shown again.
        llShare.visible(View.GONE);//不显示分享
    }


    @Override
    protected int onLayout() {
        return R.layout.activity_article_detail;
    }

    /**
     * 将视图绑在一起
     */
    void initView(){
        // The fetch callback can arrive after the user has left, so binding views of a finishing
        // activity is skipped.
        if(isFinishing()) return;
        tvTitle.text(model.getTitle());//标题
        loadAvatar(ivAuthorAvatar,model.getAuthor().getAvatar()); //头像
        tvAuthorNickname.text(model.getAuthor().getName());//昵称
        tvUpdateTime.text("发布于 "+model.getPublishedTime());//发布的时间
        String htmlTemplate= max.assetsFile("detail.html");
        String content= model.getContent();
        // Type 5 hides the title and appends each photo as its own paragraph. For example, two
        // photos add two <p><img></p> blocks and then one 10px spacer div; with no photos the
        // content is unchanged.
        if(model.getType()==5){
            tvTitle.visible(View.GONE);//不显示title字段
            String photos= "";
            if(model.getMore()!=null && model.getMore().getPhotos()!=null && model.getMore().getPhotos().size()>0){
                for(ArticleModel.ArticleMoreModel.ArticlePhotoModel articlePhotoModel:model.getMore().getPhotos()){
                    String photoUrl = articlePhotoModel.getUrl();
                    // htmlEncode escapes quotes and angle brackets so the URL stays inside the
                    // single-quoted src; a null URL gives an empty src.
                    photos+= "<p style='margin-top:10px;'><img src='"+(photoUrl==null?"":TextUtils.htmlEncode(photoUrl))+"'/></p>";
                }
                content+=photos+"<div style='height:10px;' />"; //底部留白

            }
        }else{
            tvTitle.visible(View.VISIBLE);//显示title
        }
        // String.replace swaps every {CONTENT} occurrence; a template without the marker shows no
        // article body.
        String finalHtml= htmlTemplate.replace("{CONTENT}",content);
        wvArticleDetail.webResponsive();//支持自适应
        // Exposes the bridge to page scripts under the name YP.
        wvArticleDetail.webJSInterface(WebJsBridge.create(max),"YP"); //注册JS接口
        wvArticleDetail.webLoadHtml(finalHtml);
        tvReadCount.text(model.getHits()+"人阅读");//多少人阅读




        //处理用户交互
        //对文章的切换
        llCollect.visible(View.VISIBLE);//可见
        llCollect.click(new BaseView.ClickListener() { //点击进行收藏的切换
            @Override
            public void onClick(BaseView view) {
                // requireLogin returns false for a signed-out user, and the tap is then ignored.
                if (!AccountManager.create(ArticleDetailActivity.this.max).requireLogin())//未登录
                    return;
                // The current collected flag picks the action: add when it is false, remove when
                // it is true.
                if (!ArticleDetailActivity.this.model.isCollected()) {
                    ArticleDetailActivity.this.max.openLoading();
                    StatHelper.create(ArticleDetailActivity.this.max).logEvent("301", "点击攻略页面收藏");
                    ArticleDetailActivity.this.collectionManager.collectArticle(ArticleDetailActivity.this.model, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            // The flag flips only on success, but updateCollect runs either way,
                            // so the star matches the model.
                            if (result.isSuccess())
                                ArticleDetailActivity.this.model.setCollected(true);
                            ArticleDetailActivity.this.updateCollect();
                            ArticleDetailActivity.this.max.closeLoading();
                            ArticleDetailActivity.this.max.toast(result.getMessage());
                        }
                    });
                    return;
                }
                StatHelper.create(ArticleDetailActivity.this.max).logEvent("303", "点击攻略页面移除收藏");
                ArticleDetailActivity.this.max.openLoading();
                ArticleDetailActivity.this.collectionManager.removeCollection(ArticleDetailActivity.this.model.getId(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess())
                            ArticleDetailActivity.this.model.setCollected(false);
                        ArticleDetailActivity.this.updateCollect();
                        ArticleDetailActivity.this.max.closeLoading();
                        ArticleDetailActivity.this.max.toast(result.getMessage());
                    }
                });
            }
        });

        //可以分享
        llShare.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                StatHelper.create(ArticleDetailActivity.this.max).logEvent("302", "点击攻略页面分享");
                ArticlePresenter.create(ArticleDetailActivity.this.max).shareArticle(ArticleDetailActivity.this.model, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        ArticleDetailActivity.this.max.toast(result.getMessage());
                    }
                });
            }
        });

        // Paints the initial collected state once everything is wired.
        updateCollect();
    }

    /**
     * 更新收藏的状态
     */
    void updateCollect(){
        if(model.isCollected()){
            ivCollection.image(R.mipmap.icon_star_collect_full);
            tvCollection.text("已收藏");
        }else{
            tvCollection.text("收藏");
            ivCollection.image(R.mipmap.icon_star_collect);
        }
        // Re-requests the article with no callback, so nothing is applied here; this runs on every
        // updateCollect call, including the first one from initView.
        ArticleApi.of(max).fetchArticle(getId(), true,null);
    }




}
