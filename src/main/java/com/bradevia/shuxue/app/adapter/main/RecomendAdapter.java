/*
 * Shows ArticleModel items as recommendation cards. Each item is tested as a lesson, a file or a
 * tao item, in that order, and anything else is treated as an article. That kind chooses the count
 * label, the free label, the type tag text and the screen opened on tap. The type tag shows only
 * while showTag is true, which setShowTag switches.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.ArticleDetailActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;
import com.bradevia.shuxue.app.activity.main.ResourceActivity;
import com.bradevia.shuxue.app.activity.main.TaoDetailActivity;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import app.web.bridge.StatHelper;

import framework.core.BaseView;
import framework.core.ActivityContext;

import app.widget.BaseRecyclerAdapter;

public class RecomendAdapter extends BaseRecyclerAdapter<RecomendAdapter.RecomendViewHolder, ArticleModel> {
    /**
     * Off by default. When false, the type tag is hidden on every bound row.
     */
    boolean showTag = false;

    public RecomendAdapter(ActivityContext activityContext) {
        super(activityContext);
    }

    @Override
    public void onBind(RecomendViewHolder baseViewHolder, int position, final ArticleModel articleModel) {
        baseViewHolder.tvTitle.text(articleModel.getTitleEllipsis());

        // When tags are on, the tag names the kind. For example, a lesson gets "课程" and an item
        // matching none of the kinds gets "攻略".
        if (showTag) {
            baseViewHolder.tvType.visible(View.VISIBLE);
            if (articleModel.isLesson()) {
                baseViewHolder.tvClick.text(articleModel.getHits() + " 人已学");
                baseViewHolder.tvType.text("课程");
            } else if (articleModel.isFile()) {
                baseViewHolder.tvClick.text(articleModel.getHits() + " 人下载");
                baseViewHolder.tvType.text("秘籍");
            } else if (articleModel.isTao()) {
                baseViewHolder.tvClick.text(articleModel.getHits() + " 人浏览");
                baseViewHolder.tvType.text("商品");
            } else {
                baseViewHolder.tvType.text("攻略");
                baseViewHolder.tvClick.text(articleModel.getHits() + " 人阅读");
            }
        } else {
            baseViewHolder.tvType.visible(View.GONE);
        }

        // The image is loaded through the host activity, so this adapter expects to sit in an
        // AppBaseActivity.
        max.getActivity(AppBaseActivity.class).loadListImage(baseViewHolder.ivImage, articleModel.getImage());

        // One listener is shared by the image overlay and the title box. Lessons, files and tao
        // items log a stat event with their own id and label before opening their screen, and
        // articles open with no event.
        BaseView.ClickListener clickListener = new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView element) {
                if (articleModel.isLesson()) {
                    StatHelper.create(max).logEvent("14", "点击首页推荐课程");
                    LessonPlayerActivity.open(articleModel.getId());
                } else if (articleModel.isFile()) {
                    StatHelper.create(max).logEvent("15", "点击首页精选秘籍");
                    ResourceActivity.open(articleModel.getId());
                } else if (articleModel.isTao()) {
                    StatHelper.create(max).logEvent("1010", "点击首页精选商品");
                    TaoDetailActivity.open(articleModel.getId());
                } else {
                    ArticleDetailActivity.open(articleModel.getId());
                }
            }
        };

        // The count text follows the kind. For example, a lesson with 120 hits shows "120 次学习".
        // For lessons, isShareFree picks between the two free labels. Articles do not set tvFree,
        // so it keeps whatever the recycled row last showed.
        if (articleModel.isLesson()) {
            baseViewHolder.tvClick.text(articleModel.getHits() + " 次学习");
            if (articleModel.isShareFree()) {
                baseViewHolder.tvFree.text("分享免费学习");
            } else {
                baseViewHolder.tvFree.text("限时免费试学");
            }
        } else if (articleModel.isFile()) {
            baseViewHolder.tvFree.text("VIP免费下载");
            baseViewHolder.tvClick.text(articleModel.getHits() + " 次下载");
        } else if (articleModel.isTao()) {
            baseViewHolder.tvFree.text("领券享优惠");
            baseViewHolder.tvClick.text(articleModel.getHits() + " 次浏览");
        } else {
            baseViewHolder.tvClick.text(articleModel.getHits() + " 次阅读");
        }

        // The taps are bound to the press overlay and the title box, not to ivImage itself.
        baseViewHolder.ivImagePress.click(clickListener);
        baseViewHolder.llTitleBox.click(clickListener);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_recommend_item;
    }

    /**
     * Changes only the flag. Rows already on screen keep their old tag state until they are bound
     * again.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    /**
     * The fields are package-private so the binder in this package can fill and clear them.
     */
    public static class RecomendViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        Element ivImage;
        Element ivImagePress;
        Element tvClick;
        Element tvType;
        Element tvTitle;
        Element llTitleBox;
        Element tvFree;


        public RecomendViewHolder(BaseView itemView) {
            super(itemView);
        }
    }
}
