/*
 * Shows the lesson play history read from LessonPlayHistoryModel.get, or a no-data text when there
 * is none, and lets the user clear it from the nav bar. onInit logs the page start and calls load.
 * The clear action asks for confirmation, removes all records and calls load again, so the same
 * method both fills and empties the screen.
 */
package com.bradevia.shuxue.app.activity.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.LessonPlayHistoryAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.model.realm.LessonPlayHistoryModel;

import app.web.bridge.StatHelper;

import framework.core.BaseView;

import java.util.List;

public class LessonPlayHistoryActivity extends AppBaseActivity {
    LessonPlayHistoryAdapter lessonPlayHistoryAdapter;
    Element rvMyLessonPlayHistory;
    Element tvNodata;


    public static void open() {
        AppBaseActivity.open(LessonPlayHistoryActivity.class);
    }

    /**
     * The layout manager and adapter are created only on the first call, and later calls reuse
     * them. For example, after removeAll the list is null or of size 0, so tv_nodata shows and the
     * list is hidden while the adapter keeps its old data.
     */
    void load() {
        if (lessonPlayHistoryAdapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            rvMyLessonPlayHistory.toRecycleView().setLayoutManager(llm);

            lessonPlayHistoryAdapter = new LessonPlayHistoryAdapter(max);
        }

        List<LessonPlayHistoryModel> playHistoryModels = LessonPlayHistoryModel.get();
        if (playHistoryModels == null || playHistoryModels.size() == 0) {
            tvNodata.visible(View.VISIBLE);
            rvMyLessonPlayHistory.visible(View.GONE);
        } else {
            rvMyLessonPlayHistory.visible(View.VISIBLE);
            tvNodata.visible(View.GONE);

            lessonPlayHistoryAdapter.setDataSource(playHistoryModels);
            // setAdapter runs on every non-empty load, attaching the same adapter again after its
            // data source is replaced.
            rvMyLessonPlayHistory.toView(RecyclerView.class).setAdapter(lessonPlayHistoryAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatHelper.create(max).logPageEnd("800", "进入观看历史页面");
    }

    @Override
    protected void onInit() {
        StatHelper.create(max).logPageStart("800", "进入观看历史页面");

        showNavBar("观看历史", true);
        getNavBar().setRightText("清空");
        getNavBar().setRightTextClickListener(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView view) {
                max.confirm("确定要清空播放历史吗？", ()->{
                    LessonPlayHistoryModel.removeAll();
                    load();
                }, ()->{});
            }
        });

        load();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_lesson_play_history;
    }
}
