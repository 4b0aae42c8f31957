/*
 * Shows the home page banner carousel. The constructor inflates the layout, binds slider and
 * av_banner, and creates the NavigationPresenter. load fetches the banners, sizes both views, and
 * starts the slider with an image loader and click handler. Nothing shows until load is called,
 * and a failed request leaves the views unchanged.
 */
package com.bradevia.shuxue.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.view.main.AngleImageView;

import app.model.content.Banner;
import app.net.api.NavigationPresenter;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;
import support.widget.slider.BannerSlider;
import support.widget.slider.listener.SliderClickListener;
import support.widget.slider.loader.SliderImageLoader;

import framework.core.BaseView;

import java.util.List;

/**
 * 首页轮播
 */
public class HomeBannerView extends LinearLayout {
    Element max;
    Element slider;
    Element av_banner;
    NavigationPresenter sliderManager;


    /**
     * Only this XML constructor exists; the element named max wraps this view and handles
     * inflating, binding and image loading.
     */
    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max=new Element(this);
        max.layoutInflateResId(R.layout.view_home_banner,max);
        max.binder(this);
        sliderManager= NavigationPresenter.create(max);
    }

    public void load(){
        sliderManager.loadHomeBanners(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()){
                    List<Banner> sliderModels=result.getData(List.class);
                    // Height is the display width divided by 2.5, truncated, so a 1080-wide
                    // display gives 432.
                    int height=(int)(max.displaySize().width()/2.5f);
                    slider.height(height);
                    av_banner.height(height);

                    av_banner.toView(AngleImageView.class).initRoundAngle();
                    slider.toView(BannerSlider.class)
                            .setImages(sliderModels)
                            .setImageLoader(new SliderImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // Each Banner passed to setImages comes back here as path, so
                                    // the cast holds only while the list holds Banner objects.
                                    Banner bannerModel=(Banner)path;
                                    BaseView imageContainer=max.element(imageView);
                                    imageContainer.scaleType(ImageView.ScaleType.FIT_XY);
                                    imageContainer.loadImage(bannerModel.getImage());
                                }
                            })
                            .setOnBannerListener(new SliderClickListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                    StatHelper.create(max).logEvent("7","点击首页BANNER");

                                    // position indexes the same list given to setImages.
                                    sliderManager.openMenuItem(sliderModels.get(position));
                                }
                            })
                            .start();

                }
            }
        });
    }
}
