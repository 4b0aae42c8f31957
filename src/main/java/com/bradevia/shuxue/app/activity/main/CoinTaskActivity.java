/*
 * Shows a coin task screen whose two task lists come from MenuApi and whose page start and end are
 * logged with StatHelper. onInit sets up the nav bar, creates the API objects, opens one loading
 * indicator and starts both the daily request and updateNewUserTask. Each successful callback
 * builds a new CoinTaskAdapter and a vertical LinearLayoutManager for its RecyclerView. A failed
 * callback toasts the server message and finishes the activity. updateUserGold reloads the
 * GoldInfoView on demand.
 */
package com.bradevia.shuxue.app.activity.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.adapter.main.CoinTaskAdapter;
import com.bradevia.shuxue.app.base.AppBaseActivity;
import com.bradevia.shuxue.app.view.ui.GoldInfoView;

import app.web.bridge.StatHelper;
import app.net.api.AccountManager;
import app.net.api.MenuApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;

import java.util.List;

/**
 * Coin task screen with two lists: daily tasks from loadDailyTasks and new-user tasks from
 * loadNewUserTasks, each in its own RecyclerView.
 */
public class CoinTaskActivity extends AppBaseActivity {
    /**
     * View handles set by CoinTaskActivity$MBinder.bind from ids in the layout and reset to null
     * by its unBind.
     */
    Element rvDayTask;
    Element givUser;
    Element llNewTask;
    Element rvNewUserTask;

    AccountManager userAuthManager;
    /**
     * Created in onInit. updateNewUserTask reads it, so that method must not run before onInit.
     */
    MenuApi taskManager;
    /**
     * Each successful load replaces the adapter with a new one instead of refilling the old one.
     */
    CoinTaskAdapter dayTaskAdapter;
    CoinTaskAdapter newUserTaskAdapter;

    public static void open(){
        AppBaseActivity.open(CoinTaskActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatHelper.create(max).logPageEnd("500", "点击收藏页面内容");
    }

    @Override
    protected void onInit() {
        StatHelper.create(max).logPageStart("500", "点击收藏页面内容");

        showNavBar("做任务，赢学习币", true);
        userAuthManager = AccountManager.create(max);
        taskManager = MenuApi.create(max);

        // Both task requests start here without waiting on each other, and each callback closes
        // the loading indicator when it returns.
        openLoading();
        taskManager.loadDailyTasks(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    dayTaskAdapter = new CoinTaskAdapter(max);
                    // The daily list goes to the adapter without a null or size check, unlike the
                    // new-user list below.
                    dayTaskAdapter.setDataSource(result.getData(List.class));
                    rvDayTask.toView(RecyclerView.class).setAdapter(dayTaskAdapter);
                    LinearLayoutManager llm = new LinearLayoutManager(max.getContext());
                    rvDayTask.toView(RecyclerView.class).setLayoutManager(llm);
                    // Nested scrolling is turned off, so this list does not pass its scrolling on
                    // to an enclosing scrolling parent.
                    rvDayTask.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                } else {
                    max.toast(result.getMessage());
                    // One failed list closes the whole screen, even when the other list loaded.
                    finish();
                }
            }
        });

        updateNewUserTask();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_task;
    }


    /**
     * Shows the ll_new_task section only when the list holds at least one task. A null list, or
     * one of size 0, sets the section to GONE so it takes no layout space.
     */
    public void updateNewUserTask() {
        taskManager.loadNewUserTasks(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                max.closeLoading();

                if (result.isSuccess()) {
                    List menuModels = result.getData(List.class);

                    if (menuModels != null && menuModels.size() > 0) {
                        llNewTask.visible(View.VISIBLE);

                        newUserTaskAdapter = new CoinTaskAdapter(max);
                        newUserTaskAdapter.setDataSource(menuModels);
                        rvNewUserTask.toView(RecyclerView.class).setAdapter(newUserTaskAdapter);
                        LinearLayoutManager llm = new LinearLayoutManager(max.getContext());
                        rvNewUserTask.toView(RecyclerView.class).setLayoutManager(llm);
                        rvNewUserTask.toView(RecyclerView.class).setNestedScrollingEnabled(false);
                    } else {
                        llNewTask.visible(View.GONE);
                    }
                } else {
                    max.toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * 更新用户积分
     */
    public void updateUserGold() {
        givUser.toView(GoldInfoView.class).reload();
    }
}
