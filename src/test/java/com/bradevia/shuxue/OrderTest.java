/*
 * Tests how the order list pages, copies, cancels and pays. Orders are first created one after
 * another through the order API. MyOrderActivity should show the first 20 and then load the 21st
 * when the list is pulled up past its end. Row actions are then checked against the server:
 * copying the order id, cancelling (status -1, actions hidden) and paying (opens CoinOrderActivity
 * for that order).
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.net.api.PostApi2;
import app.widget.BaseRecyclerAdapter;
import com.bradevia.shuxue.app.activity.main.CoinOrderActivity;
import com.bradevia.shuxue.app.activity.main.MyOrderActivity;
import framework.core.ActivityContext;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends Backend {
  @Test
  public void myOrdersPageCopyCancelAndPay() {
    Context app = RuntimeEnvironment.getApplication();
    Backend.signIn(app);
    List<String> ids = new ArrayList<>();
    // 21 orders is one more than the 20-row first page, so a second page has to be loaded.
    for (int i = 0; i < 21; i++) {
      int n = ids.size();
      PostApi2.create(new ActivityContext(app)).createCoinOrder("coin_600", r -> ids.add(r.getData(app.model.content.Order.class).getOrderId()));
      // Waiting for each order before creating the next keeps ids in creation order, so index 20
      // is the newest.
      Backend.until(() -> ids.size() > n);
    }
    Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    RecyclerView list = orders.findViewById(R.id.rv_main);
    BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
    Backend.until(() -> adapter.getDataSize() == 20);
    list.scrollToPosition(adapter.getItemCount() - 1);
    // The list must be at its true bottom before the drag, so that the gesture asks for more rows.
    Backend.until(() -> !list.canScrollVertically(1));
    drag(orders.findViewById(R.id.rl_main), 600, 100);
    Backend.until(() -> adapter.getDataSize() == 21);
    // Scrolls back to the top so the rows of the two newest orders are bound and inRow can find
    // them.
    list.scrollToPosition(0);

    String newest = ids.get(20), next = ids.get(19);
    inRow(orders, newest, R.id.tv_orderid).performClick();
    assertEquals("订单编号已经复制！", ShadowToast.getTextOfLatestToast());
    assertEquals(newest, clipboard());
    assertEquals("未支付", ((TextView) inRow(orders, newest, R.id.tv_status)).getText().toString());
    assertEquals("￥6.0", ((TextView) inRow(orders, newest, R.id.tv_pay_price)).getText().toString());
    inRow(orders, newest, R.id.tv_order_cancel).performClick();
    confirm(dialog("确定要取消订单吗？"));
    Backend.until(() -> ((TextView) inRow(orders, newest, R.id.tv_status)).getText().toString().equals("已取消"));
    // The server stores a cancelled order with status -1, and the row hides its action box.
    assertEquals(-1, Backend.server.orders.get(newest).get("status").getAsInt());
    assertEquals(View.GONE, inRow(orders, newest, R.id.rl_action_box).getVisibility());

    inRow(orders, next, R.id.tv_order_pay).performClick();
    Intent pay = shadowOf(orders).getNextStartedActivity();
    assertEquals(CoinOrderActivity.class.getName(), pay.getComponent().getClassName());
    // The activity is built without setup(); getOrderId on it must already return the id passed in
    // the intent.
    assertEquals(next, Robolectric.buildActivity(CoinOrderActivity.class, pay).get().getOrderId());
  }
}
