/*
 * Lists coin-exchange rewards and runs an exchange when a row's button is clicked. onBind shows
 * each TaskReward's name, cost, description and image. The click handler opens a confirm dialog
 * whose OK callback shows a loading indicator and calls the exchange API chosen by isChangeVip on
 * the shared PostApi2 instance, passing the reward's action. It then closes the indicator and
 * toasts the server message. On success, if the host is a CoinChangeActivity, it asks that host to
 * reload its coin info.
 */
package com.bradevia.shuxue.app.adapter.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;

import app.net.api.PostApi2;
import app.model.content.TaskReward;
import app.dialog.AlertDialogHelper;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.widget.BaseRecyclerAdapter;

import framework.core.ActivityContext;
import framework.core.BaseView;

public class CoinChangeAdapter extends BaseRecyclerAdapter<CoinChangeAdapter.CoinChangeViewHolder, TaskReward> {
    /**
     * Created once in the constructor and shared by every row's exchange call.
     */
    PostApi2 walletManager;
    /**
     * Fixed at construction. It chooses exchangeVip when true and exchangeDownloadCoin when
     * false.
     */
    boolean isChangeVip;

    public CoinChangeAdapter(ActivityContext max, boolean changeVip) {
        super(max);
        isChangeVip = changeVip;
        walletManager = PostApi2.create(max);//初始化manager
    }

    @Override
    public void onBind(CoinChangeViewHolder holder, int position, TaskReward coinChangeModel) {
        holder.tvName.text(coinChangeModel.getName());
        // Shows the raw coin value, while the confirm message below shows its absolute value.
        holder.tvDetail.text("消耗学习币 " + coinChangeModel.getCoin());
        holder.tvDescription.text(coinChangeModel.getDescription());
        holder.ivChangeImage.loadImageFadeIn(coinChangeModel.getImage());
        holder.btnChange.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                String message;
                AlertDialogHelper.OnClickCallback ok;
                AlertDialogHelper.OnClickCallback cancel;
                // The two branches build the same message and an empty cancel callback. They
                // differ only in whether exchangeVip or exchangeDownloadCoin is called.
                if (isChangeVip) {
                    // Math.abs makes a cost stored as -200 read as 200 in the question.
                    message = "确定要消耗" + Math.abs(coinChangeModel.getCoin()) + "学习币，" + coinChangeModel.getName() + "吗？";
                    ok = new AlertDialogHelper.OnClickCallback() {
                        @Override
                        public void onClick() {
                            //消耗学习币兑换会员
                            max.openLoading();
                            walletManager.exchangeVip(coinChangeModel.getAction(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    // Closed first, so the indicator clears on failure as well as
                                    // on success.
                                    max.closeLoading();
                                    if (result.isSuccess()) {
                                        //刷新信息
                                        if (max.getActivity() instanceof CoinChangeActivity) {
                                            max.getActivity(CoinChangeActivity.class).reloadGoldInfo();
                                        }
                                    }
                                    // Toasted for both outcomes, so the user sees the server's
                                    // success or error text.
                                    max.toast(result.getMessage());
                                }
                            });

                        }
                    };
                    cancel = new AlertDialogHelper.OnClickCallback() {
                        @Override
                        public void onClick() {

                        }
                    };
                } else {
                    message = "确定要消耗" + Math.abs(coinChangeModel.getCoin()) + "学习币，" + coinChangeModel.getName() + "吗？";
                    ok = new AlertDialogHelper.OnClickCallback() {
                        @Override
                        public void onClick() {
                            max.openLoading();
                            walletManager.exchangeDownloadCoin(coinChangeModel.getAction(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    // As in the VIP branch, the indicator closes before the result
                                    // is inspected.
                                    max.closeLoading();
                                    if (result.isSuccess()) {
                                        //刷新信息
                                        if (max.getActivity() instanceof CoinChangeActivity) {
                                            max.getActivity(CoinChangeActivity.class).reloadGoldInfo();
                                        }
                                    }
                                    max.toast(result.getMessage());
                                }
                            });
                        }
                    };
                    cancel = new AlertDialogHelper.OnClickCallback() {
                        @Override
                        public void onClick() {

                        }
                    };
                }
                // Nothing is sent until the user accepts this dialog.
                max.confirm(message, ok, cancel);

            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_coin_change;
    }

    /**
     * Fields are assigned by CoinChangeAdapter$CoinChangeViewHolder$MBinder.
     */
    public static class CoinChangeViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        Element btnChange;
        Element ivChangeImage;
        Element tvName;
        Element tvDetail;
        Element tvDescription;


        public CoinChangeViewHolder(BaseView itemView) {
            super(itemView);
        }
    }
}
