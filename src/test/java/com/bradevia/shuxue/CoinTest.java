/*
 * Robolectric tests of the learning-coin screens against the local Server. They cover a recharge
 * that creates an order, paying it by Alipay or WeChat, copying the order id, exchanging coins for
 * VIP, the daily check-in, the other tasks, and the store-rating reward. Each test signs in a new
 * account, which starts with no coins, and checks both the toasts and the server's orders and
 * users records. Alipay's outcome is steered through the static PayTask.resultStatus, and WeChat's
 * through a PayResp handed to WXPayEntryActivity. newOrder is the shared path from the recharge
 * package to an open order screen.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import app.web.bridge.VersionChecker;
import com.alipay.sdk.app.PayTask;
import com.bradevia.shuxue.app.activity.main.CoinChangeActivity;
import com.bradevia.shuxue.app.activity.main.CoinOrderActivity;
import com.bradevia.shuxue.app.activity.main.CoinRechargeActivity;
import com.bradevia.shuxue.app.activity.main.CoinTaskActivity;
import com.bradevia.shuxue.app.activity.main.ServiceCustomerActivity;
import com.bradevia.shuxue.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import framework.core.ActivityContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinTest extends Backend {
  /**
   * Gives the server's own record object, so reads see the server's latest changes and writes
   * change what it reports.
   */
  static JsonObject user(String uid) {
    return Backend.server.users.get(uid);
  }

  /** Opens the recharge screen, picks the 600-coin package and opens the order screen it leads to. */
  static CoinOrderActivity newOrder() {
    Activity recharge = Robolectric.buildActivity(CoinRechargeActivity.class).setup().get();
    // inRow waits until a row shows +600, then gives that row's rl_action view.
    inRow(recharge, "+600", R.id.rl_action).performClick();
    // peek waits without taking the intent, so the following get still returns it.
    Backend.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
    Intent next = shadowOf(recharge).getNextStartedActivity();
    assertEquals(CoinOrderActivity.class.getName(), next.getComponent().getClassName());
    CoinOrderActivity order = Robolectric.buildActivity(CoinOrderActivity.class, next).setup().get();
    // The order id text fills in only after the server answers the order request.
    Backend.until(() -> text(order, R.id.tv_orderid).length() > 0);
    return order;
  }

  @Test
  public void rechargeCreatesAnUnpaidOrderAndShowsIt() {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    CoinOrderActivity order = newOrder();
    // The 600-coin package costs 6.0, which is 100 coins per unit of money.
    assertEquals("您正在充值600学习币，需要支付6.0元", text(order, R.id.tv_description));
    JsonObject saved = Backend.server.orders.get(order.getOrderId());
    assertEquals(uid, saved.get("uid").getAsString());
    // Status 0 is the unpaid state that the payment tests check stays unchanged on failure.
    assertEquals(0, saved.get("status").getAsInt());
  }

  @Test
  public void alipayWithoutItsAppOrUnpaidLeavesTheOrderUnpaid() {
    Backend.signIn(RuntimeEnvironment.getApplication());
    CoinOrderActivity order = newOrder();
    // With nothing able to handle Alipay's scheme, the tap only toasts that Alipay is missing.
    order.findViewById(R.id.tv_pay_alipay).performClick();
    toast("检测到您没有安装支付宝，无法使用支付宝付款。");
    // Registers an activity for the alipays intent, so the app now finds Alipay installed.
    ResolveInfo alipay = new ResolveInfo();
    alipay.activityInfo = new ActivityInfo();
    alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
    alipay.activityInfo.name = "Pay";
    shadowOf(order.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    order.findViewById(R.id.tv_pay_alipay).performClick();
    // With resultStatus at 6001, the value finally restores, the payment reports a cancel and the
    // order stays unpaid.
    toast("取消支付");
    assertEquals(0, Backend.server.orders.get(order.getOrderId()).get("status").getAsInt());
    // 9000 makes the pay task report success; the order screen toasts success and closes.
    PayTask.resultStatus = "9000";
    try {
      order.findViewById(R.id.tv_pay_alipay).performClick();
      toast("充值成功");
      assertTrue(order.isFinishing());
    } finally {
      PayTask.resultStatus = "6001";
    }
  }

  /** Plays WeChat's part: hands the payment's outcome to the app's WXPayEntryActivity, which closes. */
  static void wechatAnswers(int errCode) {
    // Only errCode is set, since that is what the entry screen passes on to the order screen.
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    entry.onResp(resp);
    assertTrue(entry.isFinishing());
  }

  @Test
  public void wechatPayShowsWhatWechatAnswers() {
    Backend.signIn(RuntimeEnvironment.getApplication());
    CoinOrderActivity order = newOrder();
    order.findViewById(R.id.tv_pay_wx).performClick();
    toast("检测到您没有安装微信，无法使用微信付款。");
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    shadowOf(order.getPackageManager()).installPackage(wechat);
    // Installs a WeChat package, so the missing-app check passes this time.
    order.findViewById(R.id.tv_pay_wx).performClick();
    // the package put in above carries no signature, so the SDK's registerApp throws: WeChat is not reached
    toast("支付失败，请重试");
    assertEquals(0, Backend.server.orders.get(order.getOrderId()).get("status").getAsInt());
    // A cancel answer toasts and leaves the order screen open; only ERR_OK closes it.
    wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
    toast("取消支付");
    assertFalse(order.isFinishing());
    wechatAnswers(BaseResp.ErrCode.ERR_OK);
    toast("充值成功");
    assertTrue(order.isFinishing());
  }

  @Test
  public void orderIdCopiesAndOfflinePayOpensService() {
    Backend.signIn(RuntimeEnvironment.getApplication());
    CoinOrderActivity order = newOrder();
    // Tapping the order box copies the bare order id to the clipboard.
    order.findViewById(R.id.ll_order).performClick();
    assertEquals("订单编号复制成功了！", ShadowToast.getTextOfLatestToast());
    assertEquals(order.getOrderId(), clipboard());
    order.findViewById(R.id.tv_copy_orderid).performClick();
    assertEquals("充值凭证复制成功，请尽快发送给客服处理！", ShadowToast.getTextOfLatestToast());
    // The offline Alipay choice starts the customer-service screen.
    order.findViewById(R.id.tv_offline_alipay).performClick();
    assertEquals(ServiceCustomerActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void exchangeCoinsForVip() throws Exception {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    user(uid).addProperty("coin", 1500);
    Activity change = Robolectric.buildActivity(CoinChangeActivity.class).setup().get();
    Backend.until(() -> text(change, R.id.tv_gold_coin).equals("1500个学习币"));
    // Lets the cache second pass, so the balance fetched again after the exchange is not the
    // cached 1500.
    Backend.cacheExpires();
    inRow(change, "开通1个月VIP", R.id.btn_change).performClick();
    confirm(dialog("确定要消耗1000学习币，开通1个月VIP吗？"));
    toast("兑换成功，开通1个月VIP");
    // 1500 minus the 1000-coin price leaves 500.
    assertEquals(500, user(uid).get("coin").getAsInt());
    // vip_time is in epoch seconds; one month must reach past now plus 29 days.
    assertTrue(user(uid).get("vip_time").getAsLong() > System.currentTimeMillis() / 1000 + 29 * 86400);
    Backend.until(() -> text(change, R.id.tv_gold_coin).equals("500个学习币"));
    assertEquals("已开通VIP会员", text(change, R.id.tv_vip_status));
    assertTrue(text(change, R.id.tv_vip_due).startsWith("（VIP到期时间："));
  }

  @Test
  public void refusalsShowTheServerMessage() {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    // 999 is one short of the 1000-coin price, so the server refuses and its message is toasted.
    user(uid).addProperty("coin", 999);
    Activity change = Robolectric.buildActivity(CoinChangeActivity.class).setup().get();
    inRow(change, "开通1个月VIP", R.id.btn_change).performClick();
    confirm(dialog("确定要消耗1000学习币，开通1个月VIP吗？"));
    toast("学习币不足，请先充值");
    assertEquals(999, user(uid).get("coin").getAsInt());
    // A refused exchange must not move vip_time past the current second.
    assertTrue(user(uid).get("vip_time").getAsLong() <= System.currentTimeMillis() / 1000);
    // An order id the server does not know makes the order screen toast and close.
    Intent unknown = new Intent(change, CoinOrderActivity.class).putExtra("KEY_ORDER_ID", "none");
    Activity order = Robolectric.buildActivity(CoinOrderActivity.class, unknown).setup().get();
    toast("订单不存在");
    assertTrue(order.isFinishing());
  }

  @Test
  public void signInOncePerDay() throws Exception {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    Activity tasks = Robolectric.buildActivity(CoinTaskActivity.class).setup().get();
    // The daily check-in pays 10 coins, then the row shows its done mark in place of the button.
    inRow(tasks, "每日签到", R.id.btn_do).performClick();
    toast("签到成功，10学习币奉上！");
    assertEquals(10, user(uid).get("coin").getAsInt());
    Backend.until(() -> inRow(tasks, "每日签到", R.id.tv_finish).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, inRow(tasks, "每日签到", R.id.btn_do).getVisibility());
    // After the cache second, a new task screen still hides the button, which shows the server
    // keeps the check-in.
    Backend.cacheExpires();
    Activity again = Robolectric.buildActivity(CoinTaskActivity.class).setup().get();
    Backend.until(() -> find(again, "每日签到") != null);
    assertEquals(View.GONE, inRow(again, "每日签到", R.id.btn_do).getVisibility());
  }

  @Test
  public void otherTasksAsRouted() {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    Activity tasks = Robolectric.buildActivity(CoinTaskActivity.class).setup().get();
    // The WeChat task copies A_ plus the uid. Confirming its dialog starts an activity in the
    // com.tencent.mm package.
    inRow(tasks, "添加客服微信", R.id.btn_do).performClick();
    assertEquals("A_" + uid, clipboard());
    confirm(dialog("激活码A_" + uid + "已复制，请在打开微信添加微信客服好友，粘贴发送激活码即可！是否立刻跳转到微信？"));
    Backend.until(() -> shadowOf(tasks).peekNextStartedActivity() != null);
    assertEquals("com.tencent.mm", shadowOf(tasks).getNextStartedActivity().getComponent().getPackageName());
    // The invite share fails with a toast, and no share menu items appear.
    inRow(tasks, "邀请好友", R.id.btn_do).performClick();
    toast("分享出错");
    assertNull(find(tasks, "分享应用"));
    assertNull(find(tasks, "分享文章"));
  }

  @Test
  public void rateInStoreRewardsOnlyAfterTenSeconds() throws Exception {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    ActivityContext max = new ActivityContext(RuntimeEnvironment.getApplication());
    boolean[] loaded = new boolean[1];
    // Loads the version config and waits for its callback before the task screen opens.
    VersionChecker.create(max).loadConfig(r -> loaded[0] = true);
    Backend.until(() -> loaded[0]);
    ActivityController<CoinTaskActivity> controller = Robolectric.buildActivity(CoinTaskActivity.class).setup();
    Activity tasks = controller.get();
    inRow(tasks, "给应用评分", R.id.btn_do).performClick();
    // The rating task opens the store page for this package through a market link.
    assertEquals(Uri.parse("market://details?id=" + tasks.getPackageName()), shadowOf(tasks).getNextStartedActivity().getData());
    // Coming back at once counts as a failed review and shows the failure dialog.
    controller.pause().resume();
    dialog("评论失败，请您认真填写评分内容！");
    inRow(tasks, "给应用评分", R.id.btn_do).performClick();
    // A real ten-second sleep is used, matching the test's name, before coming back. Success then
    // shows its dialog and pays 100 coins.
    Thread.sleep(10000);
    controller.pause().resume();
    dialog("恭喜您评分成功，谢谢您的宝贵建议，首评学习币已奉上，请您查收！");
    assertEquals(100, user(uid).get("coin").getAsInt());
    Backend.until(() -> inRow(tasks, "给应用评分", R.id.tv_finish).getVisibility() == View.VISIBLE);
  }
}
