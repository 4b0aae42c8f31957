/*
 * Shows recommended articles for a category in a two-column grid, with an all-articles link. The
 * recommend type comes from the recommend_type XML attribute, which is read only in the
 * constructors that take attributes; the one-argument constructor leaves it at 0. Every load
 * overload ends in load(cate, type), which records the category for the link and fetches
 * asynchronously. The result refills the grid, reveals the link at four or more items and tells
 * onLoadListener whether any data came back.
 */
package com.bradevia.shuxue.app.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.ArticleListActivity;
import com.bradevia.shuxue.app.adapter.main.RecomendAdapter;
import com.bradevia.shuxue.app.listener.CheckedListener;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import framework.core.Styleable;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.net.api.ArticleApi;

import app.widget.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import max.main.android.widget.ManagedLinearLayout;

public class HomeRecommendView extends ManagedLinearLayout {
    public HomeRecommendView(Context context) {
        super(context);
    }

    public void setOnLoadListener(CheckedListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    Element rvRecommends;
    RecomendAdapter adapter;
    Element titleText;
    Element llAllLesson;

    /**
     * Type 3 is never sent as is, because both load overloads turn it into -1.
     */
    int mType = 0;
    /**
     * The category last requested, which is passed to the all-articles link; it stays "115" until
     * a load runs.
     */
    String currentCate = "115";

    CheckedListener onLoadListener;

    /**
     * Dereferences titleText and llAllLesson, so they must already be bound when the constructor
     * calls this. The link starts hidden until a load returns enough items.
     */
    void initAttrs(AttributeSet attrs){
      TypedArray attrsArray = max.obtainStyledAttr(attrs, Styleable.HomeRecommendView);
      if (attrsArray!=null){
          mType = attrsArray.getInt(R.styleable.HomeRecommendView_recommend_type,0);
      }
      titleText.text(ArticleModel.getRecommendTypeName(mType));
      llAllLesson.visible(GONE);
    }

    void init(){
        adapter = new RecomendAdapter(max);
        adapter.setDataSource(new ArrayList<>());
        rvRecommends.toView(RecyclerView.class).setAdapter(adapter);
        rvRecommends.toView(RecyclerView.class).setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        rvRecommends.toRecycleView().setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ArticleModel>() {
            @Override
            public void onItemClick(int position, ArticleModel item) {

            }
        });

        llAllLesson.click(v -> {
            // Uses the header's current text and the latest category, so it follows whatever the
            // last load set.
            ArticleListActivity.open(titleText.text(),-1,currentCate);
        });
    }


    /**
     * An empty title keeps the current header. The given category is used as is, while type 3
     * still maps to -1.
     */
    void load(String cate,String title){
        if (this.max.util().str().isNotEmpty(title)){
            if (this.titleText!=null){
                this.titleText.text(title);
            }
        }
        int type = this.mType;
        if (this.mType==3){
            type = -1;
        }
        load(cate,type);
    }

    @Override
    public void onInit() {
        init();
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_recommend;
    }

    /**
     * For example, mType 3 loads category "113" with type -1, and mType 0 loads "115" with type 0.
     */
    void load(){
        String cate = "115";
        int type = mType;
        if (mType==3){
            cate = "113";
            type = -1;
        }
        load(cate,type);
    }



    void load(String cate, int type){
        currentCate = cate;
        ArticleApi.of(max).fetchRecommended(cate, type, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()){
                    List<ArticleModel> articleModelList = result.getData(List.class);
                    boolean haveData = false;
                    // Example: three items leave the link hidden, while four or more show it. A
                    // null or empty list reports false to the listener.
                    if (articleModelList!=null && articleModelList.size()>0) {
                        haveData = true;
                        if (articleModelList.size()>=4){
                            llAllLesson.visible(VISIBLE);
                        }
                    }
                    if (onLoadListener!=null){
                        onLoadListener.onCheckedChanged(max.element(HomeRecommendView.this),haveData);
                    }
                    adapter.setDataSource(articleModelList);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

}
