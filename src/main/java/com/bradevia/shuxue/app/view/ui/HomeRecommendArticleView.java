/*
 * Shows a short article list for one category under a header, with a link that opens the full
 * list. onInit builds the adapter on an empty list and attaches it to a vertical RecyclerView.
 * load later replaces that list from an asynchronous fetch. setTitle may be called before or after
 * onInit, and the title reaches the header either way.
 */
package com.bradevia.shuxue.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.ArticleListActivity;
import com.bradevia.shuxue.app.adapter.main.ArtcileListAdapter;

import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.net.api.ArticleApi;

import java.util.ArrayList;
import java.util.List;

import max.main.android.widget.ManagedLinearLayout;

public class HomeRecommendArticleView extends ManagedLinearLayout {
    /**
     * Category from the last load call. It is null until then, which keeps the all-articles link
     * inert.
     */
    String mCate;
    String mTitle;
    public HomeRecommendArticleView(Context context) {
        super(context);
    }

    public HomeRecommendArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    Element rvRecommends;
    ArtcileListAdapter artcileListAdapter;

    Element ll_header;
    Element ll_all_lesson;
    Element title_text;

    public void load(String cate){
        mCate = cate;
        ArticleApi.of(max).fetchArticlePage(cate, 1, 6, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                   // Only a successful result replaces the data; on failure the previous list
                   // stays.
                   artcileListAdapter.setDataSource(result.getData(List.class));
                   artcileListAdapter.notifyDataSetChanged();
                }
            }
        });
    }



    @Override
    public void onInit() {
        artcileListAdapter = new ArtcileListAdapter(max);
        artcileListAdapter.setHideType(true);
        artcileListAdapter.setDataSource(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(max.getContext());
        rvRecommends.toRecycleView().setLayoutManager(layoutManager);
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        rvRecommends.toRecycleView().setNestedScrollingEnabled(false);
        rvRecommends.toRecycleView().setAdapter(artcileListAdapter);
        ll_all_lesson.click(v -> {
            if (mCate!=null){
                ArticleListActivity.open(mTitle,-1,mCate);
            }
        });
        if (mTitle!=null){
            title_text.text(mTitle);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_recommend_article;
    }

    public void setTitle(String title) {
        this.mTitle = title;
        // The adapter is set only in onInit, so it marks that initialization has run. Before then
        // the title is just stored, and onInit applies it.
        if (artcileListAdapter!=null && mTitle!=null){
            title_text.text(mTitle);
        }
    }
}
