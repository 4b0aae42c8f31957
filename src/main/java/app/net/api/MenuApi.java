/*
 * Loads task lists from the server by numeric type, filters them for display, and submits task
 * completions by action string. loadDailyTasks and loadNewUserTasks only choose type 1 or 3 for
 * loadTasks, and doStoreGradeTask only passes "store_grade" to doTask.
 */
package app.net.api;

import app.model.content.AppConfig;
import app.model.content.TaskItem;
import app.net.model.ApiResponse;
import app.web.bridge.VersionChecker;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import com.bradevia.shuxue.app.ApiUrls;
import framework.core.ActivityContext;

import java.util.ArrayList;
import java.util.List;

/**
 * app菜单接口
 *
 */
public class MenuApi extends BaseApi {
    public MenuApi(ActivityContext context) {
        super(context);
        AccountManager.create(client);
    }

    public static MenuApi create(ActivityContext context) {
        return new MenuApi(context);
    }

    /**
     * 按类型加载任务
     */
    void loadTasks(int type, final ResultCallback callback) {
        // The type is formatted into the URL; get wraps the reply as an ApiResult whose data is an
        // ApiResponse.
        String url = client.util().string().format(ApiUrls.taskAllUrl,type);
        get(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult result){
                if(result.isSuccess()){
                    ApiResponse response = result.getData(ApiResponse.class);
                    if(response.isSuccess()) {
                        List<TaskItem> taskItems = response.getModelList(TaskItem.class);//加载出来的所有菜单
                        AppConfig config = VersionChecker.create(client).getCachedConfig();
                        // The store-grade task is kept only when a cached config exists and
                        // enables store review. The loop keeps the last "store_grade" item it
                        // sees, and that one item is removed.
                        if(config == null||!config.isAppStoreReviewSupported()) {//未开启商店评分时删除store_grade菜单
                            TaskItem storeGrade = null;
                            for(TaskItem item:taskItems){
                                if(item.getAction().equals("store_grade")){
                                    storeGrade = item;
                                }
                            }
                            if(storeGrade!=null) {
                                taskItems.remove(storeGrade);
                            }
                        }
                        // Share items are gathered first and removed afterwards, because removing
                        // from the list inside the for-each loop would throw
                        // ConcurrentModificationException. They are dropped whatever the config
                        // says.
                        List<TaskItem> shareApp = new ArrayList<>();//删除到这个list
                        for(TaskItem item:taskItems){
                            if(item.getAction().equals("share_app")||item.getAction().equals("share_article")){
                                shareApp.add(item);
                            }
                        }
                        if(shareApp.size()>0){
                            for (TaskItem item:shareApp){
                                taskItems.remove(item);
                            }
                        }
                        deliverData(callback, taskItems);
                    }else{
                        deliverMessage(callback,response.getMessage());
                    }
                }else{
                    deliverMessage(callback,result.getMessage());
                }
            }
        });
    }

    /**
     * 根据action完成单个任务
     */
    public void doTask(String action, final ResultCallback callback) {
        String url = client.util().string().format(ApiUrls.taskDoUrl,action);
        get(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Completing a task passes the server's response message through unchanged.
                deliverResponseMessage(callback, result);
            }
        });
    }

    /**
     * 加载类型1的任务（每日任务）
     */
    public void loadDailyTasks(final ResultCallback callback) {
        loadTasks(1, callback);
    }

    /**
     * 加载类型3的任务（新手任务）
     */
    public void loadNewUserTasks(final ResultCallback callback) {
        loadTasks(3, callback);
    }

    /**
     * 完成去商店评分任务
     */
    public void doStoreGradeTask(final ResultCallback callback) {
        doTask("store_grade",callback);
    }
}
