/*
 * Tests buying and downloading a resource through ResourceActivity, with server state checked
 * after each step. open loads a resource by id and waits until its title shows that the detail has
 * arrived. A paid resource needs a login, is refused when coins are short, and on success charges
 * 200 coins, records the purchase, copies the link and offers QQ. An owned resource copies its
 * link and counts one hit. A resource opened once before stays open when later detail requests
 * fail.
 */
package com.bradevia.shuxue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.ui.HttpClient;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.app.activity.main.ResourceActivity;
import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.Cache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest extends Backend {
  static ResourceActivity open(String id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceActivity.class).putExtra("KEY_ID", id);
    ResourceActivity a = Robolectric.buildActivity(ResourceActivity.class, intent).setup().get();
    // An empty title means the detail response has not been applied yet.
    Backend.until(() -> !text(a, R.id.tv_title).isEmpty());
    return a;
  }

  @Test
  public void buyResourceWithCoins() {
    ResourceActivity a = open("21");
    assertEquals("200学习币", text(a, R.id.tv_consume));
    assertEquals("开通VIP后免费下载 >", text(a, R.id.tv_kt_vip));
    a.findViewById(R.id.rl_download).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    String uid = Backend.signIn(a);
    a.findViewById(R.id.rl_download).performClick();
    confirm(dialog("需要消耗200个学习币，确定要下载吗？"));
    Backend.until(() -> ShadowToast.getTextOfLatestToast().startsWith("学习币不足"));

    // Moving from 0 to 500 coins lets the 200-coin purchase succeed, leaving 500 - 200 = 300.
    Backend.server.users.get(uid).addProperty("coin", 500);
    a.findViewById(R.id.rl_download).performClick();
    confirm(dialog("需要消耗200个学习币，确定要下载吗？"));
    Backend.until(() -> text(a, R.id.tv_consume).equals("已购买"));
    assertEquals(300, Backend.server.users.get(uid).get("coin").getAsInt());
    assertTrue(Backend.server.bought.contains(uid + ":21"));
    assertEquals(Backend.server.base + "files/file_21.zip", clipboard());
    dialog("下载地址已经复制，您现在要发送到QQ吗？");
  }

  @Test
  public void downloadResourceCopiesLinkAndCountsHit() {
    ResourceActivity a = open("22");
    Backend.signIn(a);
    assertEquals("已购买", text(a, R.id.tv_consume));
    int hits = Backend.server.posts.get("22").get("post_hits").getAsInt();
    a.findViewById(R.id.rl_download).performClick();
    assertEquals(Backend.server.base + "files/file_22.pdf", clipboard());
    dialog("下载地址已经复制，您现在要发送到QQ吗？");
    // Each download adds exactly one hit on the server.
    Backend.until(() -> Backend.server.posts.get("22").get("post_hits").getAsInt() == hits + 1);
  }

  @Test
  public void savedResourceStaysWhenTheServerCannotBeReached() throws Exception {
    // Opening and finishing once lets the app keep a copy of resource 22's detail.
    open("22").finish();
    Field cache = HttpClient.class.getDeclaredField("cache");
    cache.setAccessible(true);
    ((Cache) cache.get(HttpClient.getInstance(RuntimeEnvironment.getApplication()))).evictAll();
    AtomicInteger tries = new AtomicInteger();
    // This context takes over the detail endpoint and throws on every request, so each try fails
    // while being counted.
    HttpContext down = Backend.server.http.createContext("/main/article/detail", ex -> {
      tries.incrementAndGet();
      throw new IOException("down");
    });
    try {
      ResourceActivity a = open("22");
      // At least two tries show that the request was retried after failing.
      Backend.until(() -> tries.get() >= 2);
      Thread.sleep(200);
      // Sleeping and then draining the main looper runs any pending reaction to the failure before
      // finishing is checked.
      shadowOf(getMainLooper()).idle();
      assertFalse(a.isFinishing());
    } finally {
      // Removing the context brings back the normal detail endpoint for other tests.
      Backend.server.http.removeContext(down);
    }
  }
}
