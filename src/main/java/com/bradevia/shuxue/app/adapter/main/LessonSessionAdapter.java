/*
 * Shows lesson sessions as rows that each contain a nested list of their lessons. Binding a row
 * builds a new LessonItemAdapter with session number position + 1 and gives it the group's
 * lessons. It then attaches that adapter, with a fresh vertical LinearLayoutManager, to the row's
 * inner list.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import app.model.content.LessonGroup;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.widget.BaseRecyclerAdapter;

public class LessonSessionAdapter extends BaseRecyclerAdapter<LessonSessionAdapter.LessonSessionViewHolder, LessonGroup> {

    public LessonSessionAdapter(ActivityContext context) {
        super(context);
    }

    @Override
    public void onBind(LessonSessionViewHolder holder, int position, LessonGroup lessonGroupModel) {
        // The separator is hidden above the first session only.
        holder.llSplitNext.visible(position == 0 ? View.GONE : View.VISIBLE);
        LessonItemAdapter adapter = new LessonItemAdapter(max);
        // Position 0 becomes session 1, so the first group's lessons are titled 1.1, 1.2 and so
        // on.
        adapter.setSession(position + 1);
        adapter.setDataSource(lessonGroupModel.getLessons());
        holder.rvLessonItem.toRecycleView().setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(max.getContext());
        holder.rvLessonItem.toRecycleView().setLayoutManager(manager);
        adapter.notifyDataSetChanged();
        holder.tvName.text(lessonGroupModel.getName());
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_lesson_session;
    }

    public static class LessonSessionViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        Element tvName;
        Element rvLessonItem;
        Element llSplitNext;


        public LessonSessionViewHolder(BaseView itemView) {
            super(itemView);
        }

    }


}
