/*
 * Shows one lesson's detail page: title, author, hit and lesson counts, an HTML body in a web
 * view, a collect toggle, a grid of recommended lessons and an optional VIP banner. The lesson can
 * arrive through setLesson before or after the views are bound. Both setLesson and onInit call
 * dataInViews, which does nothing until the views and the model both exist, so whichever comes
 * last fills the page. The fragment also gives HeaderScrollHelper the view that scrolls.
 */
package com.bradevia.shuxue.app.fragment.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.widget.HeaderScrollHelper;
import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.app.adapter.main.RecomendAdapter;
import com.bradevia.shuxue.app.fragment.base.BaseFragment;
import com.bradevia.shuxue.model.response.unmix.LessonModel;

import app.model.content.Banner;
import app.net.api.AccountManager;
import app.net.api.ArticlePresenter;
import app.net.api.NavigationPresenter;
import app.net.api.PostApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;
import app.web.bridge.WebJsBridge;

import framework.core.BaseView;

import java.util.List;

public class LessonDetailFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    /**
     * Placeholder returned by getScrollableView while svMain is unbound; it is created once and
     * reused.
     */
    ScrollView scrollView;

    Element llRecommends;

    Element rvRecommends;

    Element tvTitle;
    Element tvCount;
    Element tvClick;
    Element ivCollect;
    Element ivShare;

    Element vip_image;
    Element tvLessonDetailAuthor;
    Element wvContent;

    LessonModel lessonModel;
    NavigationPresenter sliderManager;
    AccountManager userAuthManager;
    Element svMain;
    PostApi collectionManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_detail;
    }


    /**
     * Never returns null: it gives the bound svMain view when present, otherwise the lazily
     * created placeholder, so the scroll helper has a view before binding and after unbind.
     */
    @Override
    public View getScrollableView() {
        if (svMain != null) {
            return svMain.toView();
        } else {
            if (scrollView == null) {
                scrollView = new ScrollView(max.getContext());
            }
            return scrollView;
        }
    }

    @Override
    public void onInit(BaseView target) {
        sliderManager = NavigationPresenter.create(max);
        userAuthManager = AccountManager.create(max);
        collectionManager = PostApi.of(max);

        dataInViews();

        // The banner request runs whatever the lesson state. Its callback shows the first banner
        // only when no lesson is set yet or the lesson needs buying. If the banner arrives while
        // lessonModel is still null it is shown, and a later setLesson with a lesson that needs no
        // purchase hides it again in dataInViews.
        sliderManager.loadVipBanners(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    List<Banner> list = result.getData(List.class);
                    if (lessonModel == null || lessonModel.isNeedBuy()) {
                        if (list != null && list.size() > 0) {
                            vip_image.loadImage(list.get(0).getImage());
                            vip_image.visible(View.VISIBLE);
                            vip_image.click(view1 ->
                                    CoinChangeActivity.open());
                        }
                    }

                }
            }
        });

        // Runs after dataInViews has already attached the share click handler, so the share icon
        // stays hidden once onInit completes.
        ivShare.visible(View.GONE);
    }


    void dataInViews() {
        // Guards against either order of setLesson and view binding; tvTitle stands in for all the
        // bound views.
        if (tvTitle == null || lessonModel == null) return;
        tvTitle.text(lessonModel.getTitle());

        // The asset page is a template whose {CONTENT} placeholder is replaced by the lesson's
        // content before loading.
        String html = max.assetsFile("detail.html");
        html = html.replace("{CONTENT}", lessonModel.getContent());
        wvContent.webResponsive();
        // Registered before webLoadHtml so the bridge is in place when the page loads.
        wvContent.webJSInterface(WebJsBridge.create(max), "YP");
        wvContent.webLoadHtml(html);

        updateCollect();

        // Hits are shown with a fixed suffix; for example, 250 hits becomes "250人已学习".
        tvClick.text(lessonModel.getHits() + "人已学习");
        tvCount.text("共12节课");
        if (lessonModel.getAuthor() != null) {
            tvLessonDetailAuthor.text(lessonModel.getAuthor().getName());
        }

        // The handler reads isCollected at click time, so one icon switches between collecting and
        // removing. The flag flips only on success, but in both outcomes the icon is redrawn, the
        // loading indicator closed and the server message shown. Each dataInViews call registers a
        // fresh handler on the same view.
        ivCollect.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                if (!lessonModel.isCollected()) {
                    StatHelper.create(max).logEvent("104", "点击视频页面收藏");

                    max.openLoading();
                    collectionManager.collectArticle(lessonModel, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.isSuccess()) lessonModel.setCollected(true);
                            updateCollect();
                            max.closeLoading();
                            max.toast(result.getMessage());
                        }
                    });
                } else {

                    StatHelper.create(max).logEvent("109", "点击视频页面移除收藏");

                    max.openLoading();
                    collectionManager.removeCollection(lessonModel.getId(), new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.isSuccess()) lessonModel.setCollected(false);
                            updateCollect();
                            max.closeLoading();
                            max.toast(result.getMessage());
                        }
                    });
                }
            }
        });

        ivShare.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                StatHelper.create(max).logEvent("105", "点击视频页面分享");

                ArticlePresenter.create(max).shareArticle(lessonModel, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        max.toast(result.getMessage());
                    }
                });
            }
        });

        // Replaces the fixed count text set above with the lesson's item count; for example, 8
        // gives "共8节课".
        tvCount.text("共" + lessonModel.getLessonItemCount() + "节课");

        // When recommendations are null or empty the whole section is hidden; otherwise a new
        // adapter and a two-column grid are built on every call.
        if (lessonModel.getRecommends() == null || lessonModel.getRecommends().size() == 0) {
            llRecommends.visible(View.GONE);
        } else {
            llRecommends.visible(View.VISIBLE);
            recomendAdapter = new RecomendAdapter(max);
            recomendAdapter.setShowTag(true);
            recomendAdapter.setDataSource(lessonModel.getRecommends());
            // Nested scrolling is turned off so the grid does not scroll on its own inside the
            // page's scrolling view.
            rvRecommends.toView(RecyclerView.class).setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvRecommends.toRecycleView().setLayoutManager(gridLayoutManager);
            rvRecommends.toRecycleView().setAdapter(recomendAdapter);

        }

        // Hides the banner for lessons that need no purchase, including a banner the callback in
        // onInit already showed.
        if (!lessonModel.isNeedBuy()) {
            vip_image.visible(View.GONE);
        }

    }

    RecomendAdapter recomendAdapter;

    /**
     * Stores the lesson and fills the views if they are already bound; otherwise onInit fills them
     * later.
     */
    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;
        dataInViews();
    }

    /**
     * Needs a non-null lessonModel; it is called only from dataInViews and from its collect
     * callbacks, which run after that method's null guard.
     */
    void updateCollect() {
        ivCollect.image(lessonModel.isCollected() ? R.mipmap.icon_star_collect_full : R.mipmap.icon_star_collect);
    }
}
