/*
 * Shows one article fetched by id as a product page: image, title, view count, prices, a coupon
 * amount, an HTML body in a web view, and a buy row. open stores the id in the intent. onInit
 * hides the overlay and calls loadData, which fetches the article, records a view and calls
 * initView on success, or toasts and finishes on failure. The buy row copies a value to the
 * clipboard and, if a hard-coded external app is installed, launches it behind an overlay;
 * onResume hides that overlay when the user returns.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.net.api.ArticleApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.WebJsBridge;

import framework.core.BaseView;

public class TaoDetailActivity extends AppBaseActivity
{
    private static final String KEY_ID = "KEY_ID";

    public static void open(String id){
        Intent intent = new Intent(curr_max.getContext(),TaoDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * Returns null when the activity was started without the KEY_ID extra that open sets.
     */
    public String getId() {
        return getIntent().getStringExtra(KEY_ID);
    }

    ArticleModel model;

    Element wvTaoDetail;
    Element rlTaobaoLoading;
    Element ivImage;
    Element tvClick;
    Element tvTitile;
    Element tvPrice;
    Element tvOldPrice;
    Element tvQuan;
    Element rlBuy;

    @Override
    protected int onLayout() {
        return R.layout.activity_tao_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        rlTaobaoLoading.visible(View.GONE);
    }

    @Override
    protected void onInit() {
        rlTaobaoLoading.visible(View.GONE);
        rlTaobaoLoading.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView baseView) {

            }
        });
        showNavBar("商品详情",true);
        loadData();
    }

    /**
     * The loader is closed only on success, because the failure path finishes the activity
     * instead. model is assigned before initView, which reads it without null checks.
     */
    void loadData(){
        max.openLoading();
        String id = getId();
        ArticleApi.of(max).fetchArticle(id,true, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (apiResult.isSuccess()){
                    ArticleApi.of(max).recordView(id);
                    max.closeLoading();
                    model = apiResult.getData(ArticleModel.class);
                    model.setmax(max);
                    initView();
                }else{
                    max.toast(apiResult.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * The package lookup throws NameNotFoundException when the package is absent, and that case
     * returns false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    void initView(){
        ivImage.loadImageFadeIn(model.getImage());
        tvTitile.text(model.getTitle());
        tvClick.text("浏览量 "+model.getHits()+"次");
        tvPrice.text(model.getExtend().getVipConsumeResource()+"");
        // Uses the detail.html asset as a template, replacing its {CONTENT} placeholder with the
        // article content. It is loaded after the JS bridge is registered under the name YP.
        String htmlContent = max.assetsFile("detail.html");
        htmlContent = htmlContent.replace("{CONTENT}",model.getContent());
        wvTaoDetail.webResponsive();
        wvTaoDetail.webJSInterface(WebJsBridge.create(max),"YP");
        wvTaoDetail.webLoadHtml(htmlContent);
        // The original price is struck through and gets a currency prefix. tvPrice above shows the
        // VIP value with no prefix.
        tvOldPrice.toTextView().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.text("¥"+model.getExtend().getConsumeResource());
        tvOldPrice.visible(View.VISIBLE);
        tvQuan.text(model.getExtend().getFilesize()+"元");
        rlBuy.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView baseView) {
                // The article's file value is copied first, so it lands on the clipboard even when
                // the app is missing and only the toast follows.
                max.clipboardText(model.getExtend().getFile());
                PackageManager packageManager = getPackageManager();
                if (isAppInstalled("com.taobao.taobao")) {
                    // This overlay is hidden again by onResume when the user comes back to this
                    // screen.
                    rlTaobaoLoading.visible(View.VISIBLE);
                    Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                    startActivity(intent);
                }else{
                    max.toast("抱歉，您没有安装淘宝客户端，无法享受优惠");
                }
            }
        });
    }
}
