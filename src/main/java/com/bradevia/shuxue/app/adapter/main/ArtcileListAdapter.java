/*
 * Binds ArticleModel items into list or staggered-grid rows and routes row clicks. onBind fills
 * the holder's views and sizes the picture box in grid mode. It also installs a click handler that
 * first gates VIP items behind login and membership, then logs statistics events and opens a
 * detail screen chosen by the item's kind. The flags isGrid, type and hideType are set through
 * setters and read when rows are bound or laid out.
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

import app.dialog.AlertDialogHelper;
import app.net.api.AccountManager;
import app.web.bridge.StatHelper;
import app.widget.BaseRecyclerAdapter;

import framework.core.ActivityContext;
import framework.core.BaseView;

public class ArtcileListAdapter extends BaseRecyclerAdapter<ArtcileListAdapter.ArtcileListViewHolder, ArticleModel> {
    /**
     * These are context codes passed to setType; the click handler logs a type event only for
     * TypeHome and TypeCollect.
     */
    public static final int TypeHome = 0;
    public static final int TypeCollect = 176;
    public static final int TypeLesson = 177;
    public static final int TypeFile = 178;
    public static final int TypeArticle = 179;
    int type = TypeHome;

    boolean isGrid;//是否是网格布局
    boolean hideType, hideTag;

    public ArtcileListAdapter(ActivityContext max) {
        super(max);
    }

    @Override
    public void onBind(ArtcileListViewHolder holder, int position, ArticleModel articleModel) {


        if (position == 0) {//如果是第一个元素，那么上边缘设大一些
            holder.ll_main.marginTop(max.dimenResId(R.dimen.common_space_bg_white_radius));
        } else {
            // Rows other than the first reset the margin to 0 explicitly, because a recycled
            // holder may still carry the larger margin of row 0.
            holder.ll_main.marginTop(0);
        }


        if (isGrid) {//如果是网格布局，那么根据图片比例设置图片高度

            // Half the screen width is scaled by the thumbnail's height-to-width ratio in float,
            // then truncated. On a 1080-pixel-wide screen with a 400x600 thumbnail, 540 / 400 *
            // 600 gives 810.
            int itemHeight = (int) ((max.displaySize().width() / 2.0f) / articleModel.getMore().getThumbnail_width() * articleModel.getMore().getThumbnail_height());
            holder.rl_pic_box.height(itemHeight);
        }
        holder.tvTitle.text(articleModel.getTitle());
        holder.tvDescription.text(articleModel.getExcerpt());

        // Image loading is delegated to the hosting activity, obtained as an AppBaseActivity.
        max.getActivity(AppBaseActivity.class).loadListImage(holder.ivPic, articleModel.getImage());
        holder.rlItem.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                // VIP items stop here unless requireLogin() returns true and the logged-in user is
                // a VIP. If either check fails, the handler returns before any event is logged or
                // screen opened.
                if (articleModel.isVip()) {
                    if (!AccountManager.create(max).requireLogin()) {
                        max.toast("必须是VIP才可以访问VIP专享资源哦！");
                        return;
                    } else {
                        if (!AccountManager.create(max).getUser().isVip()) {
                            max.confirm("提醒：", "必须是VIP才可以访问VIP专享资源哦！", "立刻解锁VIP", "再逛逛", new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {

                                }
                            }, new AlertDialogHelper.OnClickCallback() {
                                @Override
                                public void onClick() {

                                }
                            });
                            return;
                        }
                    }
                }

                // These checks are independent ifs, so one click can log both a type event and a
                // category event; for example, TypeHome with cid 18 logs two events.
                if (type == ArtcileListAdapter.TypeHome) {
                    StatHelper.create(max).logEvent("16", "点击首页每日推荐攻略");
                }
                if (type == ArtcileListAdapter.TypeCollect) {
                    StatHelper.create(max).logEvent("401", "点击收藏页面内容");
                }
                if (articleModel.getCid() == 26) {
                    StatHelper.create(max).logEvent("1001", "点击首页基础教程攻略");
                }
                if (articleModel.getCid() == 18) {
                    StatHelper.create(max).logEvent("1002", "点击首页调色教程攻略");
                }
                if (articleModel.getCid() == 19) {
                    StatHelper.create(max).logEvent("1003", "点击首页文字特效攻略");
                }
                if (articleModel.getCid() == 20) {
                    StatHelper.create(max).logEvent("1004", "点击首页图片合成攻略");
                }
                if (articleModel.getCid() == 21) {
                    StatHelper.create(max).logEvent("1005", "点击首页手绘教程攻略");
                }
                if (articleModel.getCid() == 22) {
                    StatHelper.create(max).logEvent("1006", "点击首页抠图教程攻略");
                }
                if (articleModel.getCid() == 23) {
                    StatHelper.create(max).logEvent("1007", "点击首页磨皮教程攻略");
                }
                if (articleModel.getCid() == 24) {
                    StatHelper.create(max).logEvent("1008", "点击首页滤镜教程攻略");
                }
                if (articleModel.getCid() == 25) {
                    StatHelper.create(max).logEvent("1009", "点击首页签名教程攻略");
                }
                // Only the first matching kind opens, in the order lesson, file, tao. Anything
                // else, including creator items, goes to the article detail screen with the item's
                // id.
                if (articleModel.isLesson()) {//如果是课程
                    LessonPlayerActivity.open(articleModel.getId());
                } else if (articleModel.isFile()) {
                    ResourceActivity.open(articleModel.getId());
                } else if (articleModel.isTao()) {
                    TaoDetailActivity.open(articleModel.getId());
                } else {
                    ArticleDetailActivity.open(articleModel.getId());
                }
            }
        });
        // The final fallback branch below replaces this text with the published time.
        holder.tvUpdateTime.text(articleModel.getUpdateTime() + " 更新");
        if (hideType) {
            holder.tvType.visible(View.GONE);
        } else {
            holder.tvType.visible(View.VISIBLE);
        }

        // The hit suffix and type label follow the same precedence as the click handler, plus an
        // isCreator case. The fallback branch is the only one that rewrites tvUpdateTime.
        if (articleModel.isLesson()) {
            holder.tvClick.text((articleModel.getHits()) + " 次学习");
            holder.tvType.text("课程");
        } else if (articleModel.isFile()) {
            holder.tvClick.text(articleModel.getHits() + " 次下载");
            holder.tvType.text("秘籍");
        } else if (articleModel.isTao()) {
            holder.tvClick.text(articleModel.getHits() + " 次浏览");
            holder.tvType.text("商品");

        } else if (articleModel.isCreator()) {
            holder.tvClick.text(articleModel.getHits() + " 次浏览");
            holder.tvType.text("作品");

        } else {
            holder.tvUpdateTime.text("发布于 " + articleModel.getPublishedTime());
            holder.tvType.text("攻略");
            holder.tvClick.text(articleModel.getHits() + " 次阅读");

        }
        //标签统一隐藏
        holder.tvType.visible(View.GONE);

    }

    /**
     * Also switches onLayout to the staggered grid layout and turns on picture-box sizing in
     * onBind.
     */
    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    @Override
    public int onLayout() {
        if (isGrid) {
            return R.layout.adapter_article_staggered_grid;
        } else {
            return R.layout.adapter_article_list;
        }
    }

    public void setHideTag(boolean hideTag) {
        this.hideTag = hideTag;
    }

    /**
     * Expected to be one of the Type constants; other values log no type event.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read in onBind to set tvType visibility before the label is filled.
     */
    public void setHideType(boolean hideType) {
        this.hideType = hideType;
    }

    /**
     * Holds the Element wrappers filled by ArtcileListAdapter$ArtcileListViewHolder$MBinder. The
     * fields are package-private, so that binder in the same package can assign them.
     */
    public static class ArtcileListViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        Element ll_main;
        Element rl_pic_box;

        Element tv_title;
        Element tvTitle;
        Element tvDescription;
        Element title_text;
        Element tvUpdateTime;
        Element rlItem;
        Element ivPic;
        Element tvClick;
        Element tvType;


        public ArtcileListViewHolder(BaseView itemView) {
            super(itemView);
        }
    }
}
