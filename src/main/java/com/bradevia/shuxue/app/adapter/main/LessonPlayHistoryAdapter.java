/*
 * Shows the lesson play history: each row has the title, a "session.item title" line with the
 * stopped-at time, and an image. A tap opens the player on the lesson id. A long press opens an
 * action sheet offering view or delete. The actionSheetDialog field is shared by all rows and
 * holds the sheet built most recently.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;
import com.bradevia.shuxue.model.realm.LessonPlayHistoryModel;

import app.web.bridge.StatHelper;
import app.util.DurationFormatter;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.widget.BaseRecyclerAdapter;
import app.ui.dialog.ActionSheetDialog;

public class LessonPlayHistoryAdapter extends BaseRecyclerAdapter<LessonPlayHistoryAdapter.LessonPlayHistoryViewHolder, LessonPlayHistoryModel> {

    public LessonPlayHistoryAdapter(ActivityContext context) {
        super(context);
    }

    /**
     * Set just before the sheet is shown; the sheet's cancel and item handlers dismiss it through
     * this field rather than through a local.
     */
    ActionSheetDialog actionSheetDialog;

    @Override
    public void onBind(LessonPlayHistoryViewHolder holder, int position, final LessonPlayHistoryModel model) {
        holder.tvTitle.text(model.getTitle());

        // Example: session 2, item 3 and item title "Intro" give "2.3Intro 观看至" plus the formatted
        // time. There is no space between the item number and the title, and currTime is cast to
        // int before formatting.
        holder.tvItemName.text(max.util().str()
                .format("{0}.{1}{2} 观看至{3}", model.getSession(), model.getItem(),model.getItemTitle(), DurationFormatter.formatDuration((int)model.getCurrTime())));
        holder.ivPic.loadImageFadeIn(model.getImage());

        holder.rl_action.longClick((v) -> {
            ActionSheetDialog.SheetBuilder builder = ActionSheetDialog.create(max);
            builder.setCancelListener((tvCancel) -> {
                actionSheetDialog.dismiss();
            });

            builder.addItem("查看", view -> {
                StatHelper.create(max).logEvent("801", "点击观看历史内容");
                LessonPlayerActivity.open(model.getId());
                actionSheetDialog.dismiss();
            });

            builder.addItem("删除", view -> {
                // Deletion removes the record from storage first, then from the in-memory list,
                // then refreshes the rows.
                LessonPlayHistoryModel.remove(model);
                getDataSource().remove(model);
                notifyDataSetChanged();
                actionSheetDialog.dismiss();
            });

            actionSheetDialog = builder.build();
            actionSheetDialog.show();

            // Returning true marks the long press as handled, so the plain click handler below
            // does not also fire.
            return true;
        });

        holder.rl_action.click((v) -> {
            StatHelper.create(max).logEvent("801", "点击观看历史内容");
            LessonPlayerActivity.open(model.getId());
        });

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_lesson_play_history;
    }

    public static class LessonPlayHistoryViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        Element tvTitle;
        Element tvItemName;
        Element ivPic;
        Element rl_action;

        public LessonPlayHistoryViewHolder(BaseView itemView) {
            super(itemView);
        }
    }


}
