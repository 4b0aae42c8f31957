/*
 * Shows one order, fetched by its id, and offers ways to pay for it or reach customer service.
 * open passes the order id in the intent and getOrderId reads it back. onInit then loads the
 * order; only on success does it fill in the description and id and attach every click handler,
 * each of which closes over the loaded order. The Alipay and WeChat payments report back through
 * callbacks. On success they fire CoinRechargeActivityGoldInfoReload, which CoinRechargeActivity
 * listens for so it can reload its gold info, and then close this screen. A failed load shows the
 * server message and closes the screen.
 */
package com.bradevia.shuxue.app.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.base.AppBaseActivity;

import app.net.api.PostApi2;
import app.net.api.ServiceContactPresenter;
import app.pay.alipay.AlipayPayment;
import app.pay.alipay.PayResult;
import app.pay.wechat.WechatPayment;
import app.net.request.ApiResult;
import app.net.request.callback.ResultCallback;
import app.web.bridge.StatHelper;
import app.model.content.Order;

import framework.core.BaseView;
import framework.core.task.TaskRunner;

import java.util.List;

public class CoinOrderActivity extends AppBaseActivity {
    /**
     * Intent extra key shared by open, which writes the order id, and getOrderId, which reads it.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_order;
    }

    public String getOrderId() {
        // Returns null when the activity was started without this extra, for example when it was
        // not opened through open.
        return getIntent().getStringExtra(KEY_ORDER_ID);
    }

    public static void open(String orderId) {
        Intent intent = new Intent(curr_max.getContext(), CoinOrderActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        curr_max.getActivity(AppBaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected void onInit() {
        showNavBar("学习币充值", true);

        // The loading indicator opens before the request and is closed first thing in the
        // callback, whatever the result.
        max.openLoading();
        PostApi2.create(max).loadOrder(getOrderId(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                max.closeLoading();
                if (result.isSuccess()) {
                    final Order orderModel = result.getData(Order.class);
                    // Built from the order's title and price; for example, a title T and a price
                    // of 9.9 give a sentence naming T and 9.9 yuan.
                    tvDescription.text("您正在" + orderModel.getTitle() + "，需要支付" + orderModel.getPrice() + "元");
                    tvOrderid.text(orderModel.getOrderId());
                    // Tapping the order row and tapping the copy button both put the order id on
                    // the clipboard. The row goes through clipboardText, while the copy button
                    // logs event 707 and writes a plain-text clip to the system ClipboardManager
                    // itself.
                    ll_order.click(view -> {
                        max.clipboardText(orderModel.getOrderId());
                        max.toast("订单编号复制成功了！");
                    });
                    tvCopyOrderid.click((view) -> {
                        StatHelper.create(max).logEvent("707", "点击复制充值凭证");
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", orderModel.getOrderId()));
                        max.toast("充值凭证复制成功，请尽快发送给客服处理！");
                    });
                    tvPayAlipay.click(new BaseView.ClickListener() {
                        @Override
                        public void onClick(BaseView view) {
                            // Alipay counts as installed when some activity resolves the alipays
                            // URI. Without one, only a toast is shown and no payment starts.
                            if (!checkAliPayInstalled(max.getContext())) {
                                max.toast("检测到您没有安装支付宝，无法使用支付宝付款。");
                            } else {
                                AlipayPayment payment = AlipayPayment.create(max);
                                payment.pay(orderModel.getOrderId());
                                payment.setCallback(new AlipayPayment.PayCallback() {
                                    @Override
                                    public void onFinish(int code, PayResult result) {
                                        // Code 1 is success, 0 is failure and -1 is cancel, and
                                        // any other code gives no feedback. Only success fires the
                                        // reload event and closes the screen.
                                        if (code == 1) {
                                            max.fireEvent("CoinRechargeActivityGoldInfoReload");
                                            max.toast("充值成功");
                                            finish();
                                        } else if (code == 0) {
                                            max.toast("支付失败，请重试");
                                        } else if (code == -1) {
                                            max.toast("取消支付");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    tv_pay_wx.click((view) -> {
                        if (!isWeixinAvilible(max.getContext())) {
                            max.toast("检测到您没有安装微信，无法使用微信付款。");
                        } else {
                            WechatPayment payment = WechatPayment.create(max);
                            // The listener is registered through a static setter before pay is
                            // called.
                            WechatPayment.setListener(new WechatPayment.WechatPayListener() {
                                @Override
                                public void onCancel() {
                                    max.toast("取消支付");
                                }

                                @Override
                                public void onFailure() {
                                    max.toast("支付失败，请重试");
                                }

                                @Override
                                public void onSuccess() {
                                    // The reload event is fired 500 ms later through the task
                                    // runner, while the toast and finish happen at once.
                                    max.util().taskRunner().countdown(500L, new TaskRunner.CountdownListener() {
                                        @Override
                                        public void onFinish() {
                                            max.fireEvent("CoinRechargeActivityGoldInfoReload");
                                        }
                                    });

                                    max.toast("充值成功");
                                    finish();
                                }
                            });
                            payment.pay(orderModel.getOrderId());
                        }
                    });
                    tvServiceCustomerQQ.click(new BaseView.ClickListener() {
                        @Override
                        public void onClick(BaseView view) {
                            StatHelper.create(max).logEvent("708", "点击学习币充值页面联系客服");

                            ServiceContactPresenter.create(max).openServiceCustomer();
                        }
                    });
                    // This option does not pay in the app; it only opens customer service, like
                    // the tvServiceCustomerQQ button but without logging a stat.
                    tv_offline_alipay.click((view) -> {
                        ServiceContactPresenter.create(max).openServiceCustomer();
                    });
                } else {
                    max.toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Asks the package manager to resolve a VIEW intent for the alipays URI; a null component
     * means no installed app handles it.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 判断是否有微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact match on the single package name below. A
        // null list or no match returns false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /*wechat pay*/
    Element tv_pay_wx;
    /*alipay*/
    Element tvPayAlipay;
    /*offline alipay*/
    Element tv_offline_alipay;
    Element tvOrderid;
    Element ll_order;
    /*copy code*/
    Element tvCopyOrderid;
    Element tvDescription;
    Element tvServiceCustomerQQ;


}
