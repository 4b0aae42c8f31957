/*
 * Shows the user's collected articles in a paged, pull-to-refresh list. onInit builds a Pager
 * whose refresh and load-more callbacks both call load. load requests the pager's current page
 * number and size from fetchCollections and hands the converted ArticlePost list to the pager.
 * Only the first page decides whether the list container or the empty text is shown.
 */
package com.bradevia.shuxue.app.activity.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.ArtcileListAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.view.main.JPFooterView;
import com.bradevia.shuxue.app.view.main.JPHeaderView;

import app.model.content.ArticlePost;
import app.web.bridge.StatHelper;
import app.net.api.PostApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import app.ui.Pager;

import java.util.List;

import max.main.android.widget.refresh.MRefreshLayout;

public class CollectionActivity extends AppBaseActivity {
    PostApi collectionManager;
    Pager<ArtcileListAdapter> refreshManager;
    Element rlMain;
    Element tvEmpty;
    Element rvMain;

    /**
     * Given to the pager, which load reads back through getPageSize for each request.
     */
    int pagesize = 10;

    public static void open() {
        AppBaseActivity.open(CollectionActivity.class);
    }

    /**
     * loading opens the dialog before the request. first marks the first page: it closes the
     * dialog, picks between the list and the empty text, and is passed on to setData and
     * stopLoading.
     */
    void load(boolean loading, boolean first) {
        if (loading) {
            max.openLoading();
        }

        collectionManager.fetchCollections(refreshManager.getPageNo(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // The three callers pair loading true only with first true, so a dialog opened
                // above is always closed here.
                if (first) {
                    max.closeLoading();
                }

                if (result.isSuccess()) {

                    List postModels = result.getData(List.class);

                    if (first) {
                        // For example, a first page of 0 items hides rl_main and shows tv_empty.
                        // Later pages leave both views as they are.
                        if (postModels == null || postModels.size() == 0) {
                            rlMain.visible(View.GONE);
                            tvEmpty.visible(View.VISIBLE);
                        }else{
                            rlMain.visible(View.VISIBLE);
                            tvEmpty.visible(View.GONE);
                        }
                    }

                    refreshManager.setData(first, ArticlePost.toArticleModels(postModels));
                } else {
                    // A failed first page shows the empty text. A failed later page only stops the
                    // pager's loading state.
                    if (first) {
                        rlMain.visible(View.GONE);
                        tvEmpty.visible(View.VISIBLE);
                    } else {
                        refreshManager.stopLoading(first);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatHelper.create(max).logPageEnd("400", "进入收藏页面");
    }

    @Override
    protected void onInit() {
        collectionManager = PostApi.of(max);

        StatHelper.create(max).logPageStart("400", "进入收藏页面");

        showNavBar("收藏", true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvMain.toRecycleView().setLayoutManager(llm);

        refreshManager = max.createRefreshManager(ArtcileListAdapter.class, rvMain, pagesize,
                new Pager.PagerListener() {
                    @Override
                    public void onLoadMore(Pager refreshManager) {
                        load(false, false);
                    }

                    @Override
                    public void onRefresh(Pager refreshManager) {
                        load(false, true);
                    }
                }, new JPFooterView(max.getContext()));

        rlMain.toView(MRefreshLayout.class).setCustomHeaderView(new JPHeaderView(max.getContext()));
        // These adapter settings are made before the first load, so the first page is already
        // drawn with them.
        refreshManager.getItems().setType(ArtcileListAdapter.TypeCollect);
        refreshManager.getItems().setHideTag(true);

        load(true, true);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_collection;
    }
}
