/*
 * Builds the home screen body from a row of menu entries, a VIP banner image, a banner view and
 * two recommendation sections. reload depends on the managers that onInit creates. Each reload
 * hides the entry row and the banner image, then refills them from asynchronous callbacks.
 * Whichever of the two succeeds shows the box that holds both.
 */
package com.bradevia.shuxue.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.model.prop.UserModel;

import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.net.api.AccountManager;
import app.net.api.NavigationPresenter;
import app.model.content.Banner;

import framework.core.BaseView;

import java.util.List;

import max.main.android.widget.ManagedLinearLayout;

public class HomeContentView extends ManagedLinearLayout {
    public HomeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    AccountManager userAuthManager;
    NavigationPresenter sliderManager;

    Element ll_entry_box;
    Element iv_banner_img;
    Element ll_banner_entry_box;
    Element banner;
    Element hrvLesson;
    Element ra_1;
    @Override
    public void onInit() {
        userAuthManager = AccountManager.create(max);
        sliderManager = NavigationPresenter.create(max);
        // The shared box stays hidden until a VIP banner or at least one menu
        // entry is shown.
        ll_banner_entry_box.visible(View.GONE);

    }

    @Override
    public int onLayout() {
        return R.layout.view_home_content;
    }

    public void reload(){
        // Results arrive through callbacks, so the order of these calls does not fix the order in
        // which the sections fill.
        loadEntry();
        loadBannerImage();
        banner.toView(HomeBannerView.class).load();
        hrvLesson.toView(HomeRecommendView.class).load("115","专题课");
        // The title is set before load; if the view is not initialized yet, setTitle only stores
        // it and onInit applies it later.
        ra_1.toView(HomeRecommendArticleView.class).setTitle("图文教学");
        ra_1.toView(HomeRecommendArticleView.class).load("114");

    }

    private void loadBannerImage(){
        // Hidden first so that a reload for a user who lost VIP, or a failed request, leaves no
        // stale image.
        iv_banner_img.visible(View.GONE);
        // Logged-in VIP users get the bundled image, with no click action and no network request.
        if (userAuthManager.isAuth() && userAuthManager.getUser().isVip()){
            iv_banner_img.visible(VISIBLE);
            iv_banner_img.image(R.mipmap.vip_banner);
            ll_banner_entry_box.visible(VISIBLE);
            return;

        }
       sliderManager.loadItemByTitle("home_vip", new ResultCallback() {
           @Override
           public void onResult(ApiResult result) {
               if (result.isSuccess()){
                    Banner banner = result.getData(Banner.class);
                    UserModel userModel = userAuthManager.getUser();
                    // Rechecked in the callback because the user may change while the request is
                    // in flight; a null user counts as non-VIP.
                    if (userModel == null || !userModel.isVip()) {
                        ll_banner_entry_box.visible(VISIBLE);
                        iv_banner_img.loadImage(banner.getImage());
                        iv_banner_img.visible(VISIBLE);
                        iv_banner_img.click(v -> {
                            CoinChangeActivity.open();
                        });
                    }

               }
           }
       });
    }

    private void loadEntry(){
        ll_entry_box.visible(View.GONE);
        sliderManager.loadHomeMenu(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()){
                    List<Banner> menuItemList = result.getData(List.class);
                    if (menuItemList!=null && menuItemList.size()>0){
                        // Cleared only when a non-empty list arrives, so a failed or empty
                        // response leaves the row hidden without rebuilding it.
                        ll_entry_box.removeAllChild();
                        for (Banner banner:menuItemList){
                            BaseView element = max.layoutInflateResId(R.layout.view_home_entry_item);
                            element.find(R.id.iv_icon).loadImage(banner.getImage());
                            element.find(R.id.tv_text).text(banner.getTitle());
                            ll_entry_box.add(element);
                            // Weight 1 on every item makes the items share the row's extra space
                            // equally.
                            element.weight(1);
                            element.click(v -> {
                                // The lambda captures this iteration's banner, so each item opens
                                // its own menu entry.
                                sliderManager.openMenuItem(banner);
                            });
                        }
                        ll_entry_box.visible(VISIBLE);
                        ll_banner_entry_box.visible(VISIBLE);
                    }
                }
            }
        });
    }

}
