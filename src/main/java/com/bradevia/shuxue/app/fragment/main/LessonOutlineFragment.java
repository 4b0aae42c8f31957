/*
 * Lists a lesson's sessions in a vertical RecyclerView and gives that list to HeaderScrollHelper
 * as the scrollable view. Both setLesson and onInit call dataInViews, which waits until the view
 * and the lesson both exist, so the order in which they arrive does not matter. onInit also logs a
 * stat event each time it runs.
 */
package com.bradevia.shuxue.app.fragment.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.widget.HeaderScrollHelper;
import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.LessonSessionAdapter;
import com.bradevia.shuxue.app.fragment.base.BaseFragment;
import com.bradevia.shuxue.model.response.unmix.LessonModel;

import app.web.bridge.StatHelper;

import framework.core.BaseView;

public class LessonOutlineFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    ScrollView scrollView;


    Element rvSession;

    LessonModel lessonModel;
    LessonSessionAdapter sessionAdapter;

    /**
     * Returns null until dataInViews has built the adapter once.
     */
    public LessonSessionAdapter getSessionAdapter() {
        return sessionAdapter;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_outline;
    }


    /**
     * Returns the bound session list, or a lazily created placeholder ScrollView while rvSession
     * is unbound, so it never returns null.
     */
    @Override
    public View getScrollableView() {
        if (rvSession != null) {
            return rvSession.toView();
        } else {
            if (scrollView == null) {
                scrollView = new ScrollView(max.getContext());
            }
            return scrollView;
        }
    }

    @Override
    public void onInit(BaseView target) {
        dataInViews();

        StatHelper.create(max).logEvent("101", "进入视频页面目录");
    }


    void dataInViews() {
        if (rvSession == null) return;
        if (lessonModel == null) return;
        // The first call that gets past the guards builds the adapter and layout. Later calls,
        // such as a second setLesson, reuse the adapter and only swap its data and notify it.
        if (sessionAdapter == null) {
            sessionAdapter = new LessonSessionAdapter(max);

            sessionAdapter.setDataSource(lessonModel.getSessions());

            rvSession.toView(RecyclerView.class).setAdapter(sessionAdapter);
            rvSession.toView(RecyclerView.class).setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvSession.toRecycleView().setLayoutManager(linearLayoutManager);

        } else {
            sessionAdapter.setDataSource(lessonModel.getSessions());
            sessionAdapter.notifyDataSetChanged();
        }

    }


    public void setLesson(LessonModel lesson) {
        this.lessonModel = lesson;
        dataInViews();
    }

}
