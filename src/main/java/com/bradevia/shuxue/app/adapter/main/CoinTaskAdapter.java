/*
 * Shows the list of coin-earning tasks: each row gets the task's name, description, reward line
 * and image, plus either a done label or an action button. The button's handler branches on the
 * task's action string. Sign-in calls the task API and, on success, marks the row finished,
 * refreshes the list and asks CoinTaskActivity to reload the gold count. Other actions log a stat
 * event and open an alert, a share flow, the app store rating screen or WeChat. The taskManager
 * field is created once in the constructor and shared by every row.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinTaskActivity;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.model.content.TaskItem;
import app.net.api.AccountManager;
import app.net.api.ArticlePresenter;
import app.net.api.MenuApi;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.dialog.AlertDialogHelper;
import app.widget.BaseRecyclerAdapter;

public class CoinTaskAdapter extends BaseRecyclerAdapter<CoinTaskAdapter.TaskViewHolder, TaskItem> {

    /**
     * API client reused for every sign-in request made from any row.
     */
    MenuApi taskManager;

    public CoinTaskAdapter(ActivityContext max) {
        super(max);
        taskManager = MenuApi.create(max);
    }


    @Override
    public void onBind(TaskViewHolder holder, int position, TaskItem taskModel) {
        holder.tvName.text(taskModel.getName());
        holder.tvDescription.text(taskModel.getDescription());
        String detailText = "奖励  " + taskModel.getCoin() + "学习币/次  ";

        // A zero-coin task shows no reward text, but the completion count below can still be
        // appended.
        if (taskModel.getCoin() == 0)
            detailText = "";

        // The count is shown only for tasks rewarded more than once; e.g. coin 10, rewardNumber 3,
        // complete 2 gives "奖励  10学习币/次  已完成2次", while coin 0 with the same counts gives just
        // "已完成2次".
        if (taskModel.getRewardNumber() > 1) {
            detailText = detailText + "已完成" + taskModel.getComplete() + "次";
        }

        holder.tvDetail.text(detailText);

        // Both visibilities are set in each branch because a recycled holder may still show the
        // other state.
        if (taskModel.isFinish()) {
            holder.tvFinish.visible(View.VISIBLE);
            holder.btnDo.visible(View.GONE);
            // finished tasks have no action
            holder.btnDo.click(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView v) {
                }
            });
        } else {
            holder.btnDo.visible(View.VISIBLE);
            holder.tvFinish.visible(View.GONE);
            holder.btnDo.click(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView v) {
                    // Dispatch is by exact action string; an action matching none of the branches
                    // makes the button do nothing.
                    if (taskModel.getAction().equals("sign_in")) {
                        // The sign-in stat event is logged only when the host activity is
                        // CoinTaskActivity.
                        if (max.getActivity() instanceof CoinTaskActivity) {
                            StatHelper.create(max).logEvent("503", "点击任务页面签到");
                        }
                        // The loading indicator opened here is closed first thing in the callback,
                        // on success and on failure alike.
                        max.openLoading();
                        taskManager.doTask(taskModel.getAction(), new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result) {
                                max.closeLoading();
                                if (result.isSuccess()) {
                                    // Marking the model finished and then calling
                                    // notifyDataSetChanged re-runs onBind, which takes the
                                    // finished branch and hides the button.
                                    taskModel.setFinish(true);
                                    notifyDataSetChanged();
                                    max.getActivity(CoinTaskActivity.class).updateUserGold();

                                    max.toast("签到成功，" + taskModel.getCoin() + "学习币奉上！");
                                } else {
                                    max.toast(result.getMessage());
                                }
                            }
                        });
                    } else if (taskModel.getAction().equals("share_article")) {
                        StatHelper.create(max).logEvent("504", "点击任务页面分享内容");
                        // No request is made here; the alert only tells the user where to share
                        // from.
                        max.alert("温馨提示：", "请在攻略、视频或者秘籍详情页，点击分享按钮，成功分享到朋友圈即可获取学习币奖励！");
                    } else if (taskModel.getAction().equals("add_wechat")) {
                        // The user's code is copied to the clipboard before the confirm dialog so
                        // it is ready to paste; confirming calls openWechat, cancelling does
                        // nothing.
                        String code = AccountManager.create(max).getUser().getAddWechatCode();
                        max.clipboardText(code);
                        max.confirm("激活码" + code + "已复制，请在打开微信添加微信客服好友，粘贴发送激活码即可！是否立刻跳转到微信？", new AlertDialogHelper.OnClickCallback() {
                            @Override
                            public void onClick() {
                                openWechat();
                            }
                        }, new AlertDialogHelper.OnClickCallback() {
                            @Override
                            public void onClick() {

                            }
                        });
                    } else if (taskModel.getAction().equals("share_app")) {
                        StatHelper.create(max).logEvent("505", "点击任务页面分享APP");
                        ArticlePresenter.create(max).shareAppLink(new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result) {
                                // Whatever the share result, its message is shown as a toast.
                                max.toast(result.getMessage());
                            }
                        });
                    } else if (taskModel.getAction().equals("store_grade")) {
                        StatHelper.create(max).logEvent("506", "点击任务页面应用评分");
                        // The rating screen is requested, then a listener is registered on the
                        // same host activity: on success the host reloads the gold count and the
                        // new-user task list, on failure only a stat event is logged.
                        max.getActivity(AppBaseActivity.class).goAppStoreRating();
                        max.getActivity(AppBaseActivity.class).setOnAppStoreRatingListener(new AppBaseActivity.OnAppStoreRatingListener() {
                            @Override
                            public void onSuccess() {
                                StatHelper.create(max).logEvent("507", "应用评分任务成功");
                                max.getActivity(CoinTaskActivity.class).updateUserGold();
                                max.getActivity(CoinTaskActivity.class).updateNewUserTask();
                            }

                            @Override
                            public void onFail() {
                                StatHelper.create(max).logEvent("508", "应用评分任务失败");
                            }
                        });
                    } else if (taskModel.getAction().equals("invite_friend") || taskModel.getAction().equals("friend_buy_gold")) {
                        StatHelper.create(max).logEvent("509", "点击任务页面邀请好友");
                        ArticlePresenter.create(max).shareInvite(new ResultCallback() {
                            @Override
                            public void onResult(ApiResult result) {
                                max.toast(result.getMessage());
                            }
                        });
                    }
                }

            });
        }

        // The image is loaded for every row, whatever its finish state.
        holder.ivTaskImage.loadImageFadeIn(taskModel.getImage());
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_coin_task;
    }

    /**
     * Holds the row's six views; CoinTaskAdapter$TaskViewHolder$MBinder fills these
     * package-visible fields and nulls them on unbind.
     */
    public static class TaskViewHolder extends BaseViewHolder {

        Element ivTaskImage;
        Element tvName;
        Element tvDetail;
        Element tvDescription;

        Element btnDo;
        Element tvFinish;

        public TaskViewHolder(BaseView itemView) {
            super(itemView);
        }

    }


    // Opens the WeChat launcher screen
    private void openWechat() {
        try {
            // WeChat's launcher activity is targeted by explicit component with the launcher
            // category, and FLAG_ACTIVITY_NEW_TASK starts it as its own task. If that activity is
            // not installed, startActivity throws ActivityNotFoundException and a toast asks the
            // user to install WeChat.
            Intent wechat = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            wechat.addCategory(Intent.CATEGORY_LAUNCHER);
            wechat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wechat.setComponent(cmp);
            max.getActivity().startActivity(wechat);
        } catch (ActivityNotFoundException e) {
            max.toast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
