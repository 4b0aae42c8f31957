/*
 * Robolectric tests of the browse screens against the local Server. They cover the home page
 * sections, pull-to-refresh and load-more, VIP checks when opening items, the category list,
 * paging on the resources tab, and article, goods and lesson details with collecting and sharing.
 * The list and rows helpers find a section's RecyclerView and count its adapter items. pullUp and
 * drag fake finger gestures. post clones server post 22 under a new id, category, type and title,
 * so added posts share its other fields. Tests that add posts remove them in finally, because
 * server.posts is static and outlives the test. Before a change must show on a refetch, a test
 * calls cacheExpires, since the HTTP client answers a repeat GET from its cache for one second.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.Platform;
import com.bradevia.shuxue.app.activity.main.ArticleDetailActivity;
import com.bradevia.shuxue.app.activity.main.ArticleListActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.app.activity.main.MainActivity;
import com.bradevia.shuxue.app.activity.main.ResourceActivity;
import com.bradevia.shuxue.app.activity.main.TaoDetailActivity;
import com.google.gson.JsonObject;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends Backend {
  /**
   * Each home section holds a list with the same rv_recommends id, so the section's id picks which
   * list is meant.
   */
  static RecyclerView list(View parent, int id) {
    return parent.findViewById(id).findViewById(R.id.rv_recommends);
  }

  /**
   * Gives 0 before an adapter is set, so waits can poll a list that is not yet bound without
   * failing.
   */
  static int rows(RecyclerView list) {
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  /** Scrolls the list to its end, then drags up on the refresh layout around it. */
  static void pullUp(RecyclerView rv) {
    // Scrolls to the last adapter item and waits until the list cannot scroll further down, so the
    // drag starts at the real end. The drag goes from y 300 to 20 on the refresh layout, which is
    // an upward pull.
    rv.scrollToPosition(rows(rv) - 1);
    Backend.until(() -> !rv.canScrollVertically(1));
    drag((View) rv.getParent(), 300, 20);
  }

  static JsonObject post(String id, int category, int type, String title) {
    // deepCopy keeps edits to the clone from changing post 22 itself.
    JsonObject post = Backend.server.posts.get("22").deepCopy();
    post.addProperty("id", id);
    post.addProperty("category_id", category);
    post.addProperty("post_type", type);
    post.addProperty("post_title", title);
    return post;
  }

  static MainActivity home() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The first section's list having rows marks the home request as answered.
    Backend.until(() -> rows(list(main.getWindow().getDecorView(), R.id.ra_1)) > 0);
    return main;
  }

  @Test
  public void homePageFillsFromServerAndPullDownRefreshesIt() throws Exception {
    MainActivity main = home();
    View root = main.getWindow().getDecorView();
    // The lesson strip and the entry box fill separately from the article list, so the wait also
    // needs 3 lessons and 4 entries.
    Backend.until(() -> rows(list(root, R.id.hrv_lesson)) == 3 && ((ViewGroup) root.findViewById(R.id.ll_entry_box)).getChildCount() == 4);
    assertEquals(Arrays.asList("开通VIP", "学习币任务", "播放历史", "联系客服"), texts(root.findViewById(R.id.ll_entry_box)));
    assertEquals(View.VISIBLE, root.findViewById(R.id.iv_banner_img).getVisibility());
    assertEquals(4, rows(list(root, R.id.ra_1)));
    assertEquals("专题课", texts(root.findViewById(R.id.hrv_lesson)).get(0));
    assertTrue(texts(root.findViewById(R.id.ra_1)).contains("图文教学"));
    assertTrue(((ViewGroup) root.findViewById(R.id.slider)).getChildCount() > 0);
    // A category 114, type 0 post joins the first section. After the cache second passes, a
    // downward pull on rl_main (y 60 to 400) refetches, the count grows from 4 to 5, and the new
    // post is the first row.
    Backend.server.posts.put("901", post("901", 114, 0, "新发布的文章"));
    try {
      Backend.cacheExpires();
      drag(root.findViewById(R.id.rl_main), 60, 400);
      Backend.until(() -> rows(list(root, R.id.ra_1)) == 5);
      assertTrue(texts(list(root, R.id.ra_1).getChildAt(0)).contains("新发布的文章"));
    } finally {
      Backend.server.posts.remove("901");
    }
  }

  @Test
  public void openingAnItemChecksVipThenOpensTheScreenOfItsType() {
    MainActivity main = home();
    RecyclerView articles = list(main.getWindow().getDecorView(), R.id.ra_1);
    // The first article is VIP-only. As a guest, the tap starts the login screen and toasts the
    // VIP message.
    articles.getChildAt(0).findViewById(R.id.rl_item).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertEquals("必须是VIP才可以访问VIP专享资源哦！", ShadowToast.getTextOfLatestToast());
    // Once signed in but without VIP, the same tap shows a dialog with that message and starts
    // nothing.
    Backend.signIn(main);
    articles.getChildAt(0).findViewById(R.id.rl_item).performClick();
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("必须是VIP才可以访问VIP专享资源哦！"));
    assertEquals(null, shadowOf(main).getNextStartedActivity());
    // The fourth row is the open article 11, which starts ArticleDetailActivity with KEY_ID "11".
    articles.getChildAt(3).findViewById(R.id.rl_item).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("11", next.getStringExtra("KEY_ID"));
    // Tapping a lesson's title box in the lesson strip starts the lesson player.
    list(main.getWindow().getDecorView(), R.id.hrv_lesson).getChildAt(0).findViewById(R.id.ll_title_box).performClick();
    assertEquals(LessonPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void allLinkOpensTheCategoryList() {
    MainActivity main = home();
    // The all link of the first section starts ArticleListActivity; the built list must reach 5
    // adapter items.
    main.findViewById(R.id.ra_1).findViewById(R.id.ll_all_lesson).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ArticleListActivity.class.getName(), next.getComponent().getClassName());
    ArticleListActivity all = Robolectric.buildActivity(ArticleListActivity.class, next).setup().get();
    Backend.until(() -> rows(all.findViewById(R.id.rv_list)) == 5); // 4 行和加载更多的尾部
    assertEquals("图文教学", texts(all.getWindow().getDecorView()).get(0));
    assertTrue(texts(all.findViewById(R.id.rv_list)).contains("VIP专享：数列解题技巧"));

    // opened with a type alone, the list shows the default category
    ArticleListActivity.open(-1);
    ArticleListActivity plain = Robolectric.buildActivity(ArticleListActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
    Backend.until(() -> texts(plain.findViewById(R.id.rv_list)).contains("必修一知识点总结"));
  }

  @Test
  public void resourcesTabPagesAndAFailedPageStopsLoading() throws Exception {
    MainActivity main = home();
    // Category 113, type 3 puts posts on the resources tab. Post 950 gets an empty extend so any
    // page holding it goes wrong. The loop adds ten more, with ids 9500, 9510 and on up to 9590.
    JsonObject broken = post("950", 113, 3, "坏数据");
    broken.addProperty("extend", "");
    Backend.server.posts.put("950", broken);
    for (int i = 0; i < 10; i++) Backend.server.posts.put("95" + i + "0", post("95" + i + "0", 113, 3, "资源" + i));
    try {
      // tl_main's first child holds the tab views; the second of them is the resources tab.
      ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_main)).getChildAt(0);
      tabs.getChildAt(1).performClick();
      Backend.until(() -> main.findViewById(R.id.rv_list) != null && rows(main.findViewById(R.id.rv_list)) >= 10);
      RecyclerView rv = main.findViewById(R.id.rv_list);
      assertTrue(texts(rv).contains("资源9"));
      int[] at = new int[2];
      Backend.until(() -> { // 翻页动画停下后再拉
        rv.getLocationOnScreen(at);
        return at[0] == 0;
      });
      // Adds post 9600 and lets the cache second pass, so the pull down from y 20 to 400 fetches
      // again and shows it.
      Backend.server.posts.put("9600", post("9600", 113, 3, "资源10"));
      Backend.cacheExpires();
      drag((View) rv.getParent(), 20, 400);
      Backend.until(() -> texts(rv).contains("资源10"));
      // The load-more footer shows while the next page loads, then hides. The count stays at 11,
      // because the page holding post 950 adds no rows and loading stops there.
      pullUp(rv);
      View footer = ((ViewGroup) rv.getChildAt(rv.getChildCount() - 1)).findViewById(R.id.iv_loading);
      assertEquals(View.VISIBLE, footer.getVisibility());
      Backend.until(() -> footer.getVisibility() == View.GONE);
      assertEquals(11, rows(rv));
      // With post 950 gone, another pull up loads again and the list grows to 16 items.
      Backend.server.posts.remove("950");
      pullUp(rv);
      Backend.until(() -> rows(rv) == 16);
    } finally {
      Backend.server.posts.remove("9600");
      Backend.server.posts.remove("950");
      for (int i = 0; i < 10; i++) Backend.server.posts.remove("95" + i + "0");
    }
  }

  @Test
  public void articleShowsItsDetailAndRecordsAHit() {
    // Reads the hit count before the screen opens, so the single hit it records can be checked as
    // +1.
    int hits = Backend.server.posts.get("11").get("post_hits").getAsInt();
    Intent intent = new Intent().putExtra("KEY_ID", "11");
    ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    // The author nickname filling in marks the detail answer as applied.
    Backend.until(() -> !text(article, R.id.tv_author_nickname).isEmpty());
    assertEquals("一文读懂导数", ((TextView) article.findViewById(R.id.rl_main).findViewById(R.id.tv_title)).getText().toString());
    assertEquals("数学老师", text(article, R.id.tv_author_nickname));
    assertEquals("发布于 2024-03-05", text(article, R.id.tv_update_time));
    assertTrue(text(article, R.id.tv_read_count).endsWith("人阅读"));
    // The article body goes into the WebView through loadDataWithBaseURL, which the shadow
    // records.
    assertTrue(shadowOf((WebView) article.findViewById(R.id.wv_article_detail)).getLastLoadDataWithBaseURL().data.contains("导数描述函数在某点的变化率"));
    Backend.until(() -> Backend.server.posts.get("11").get("post_hits").getAsInt() == hits + 1);
  }

  @Test
  public void collectingNeedsSignInAndChangesTheServerCollection() {
    ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("KEY_ID", "12")).setup().get();
    TextView state = article.findViewById(R.id.tv_collection);
    Backend.until(() -> state.getText().length() > 0);
    // Collecting as a guest starts the login screen instead of changing anything.
    article.findViewById(R.id.ll_collect).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    String uid = Backend.signIn(article);
    // Signed in, each tap toggles the label and the server set: the first tap adds 12 and toasts,
    // the second removes it.
    article.findViewById(R.id.ll_collect).performClick();
    Backend.until(() -> "已收藏".equals(state.getText().toString()));
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    assertTrue(Backend.server.collections.get(uid).contains("12"));
    article.findViewById(R.id.ll_collect).performClick();
    Backend.until(() -> "收藏".equals(state.getText().toString()));
    assertFalse(Backend.server.collections.get(uid).contains("12"));
    ResourceActivity file = Robolectric.buildActivity(ResourceActivity.class, new Intent().putExtra("KEY_ID", "22")).setup().get();
    // The collect control gets its listener only after the resource loads, so the tap waits for
    // it. The lesson player below is handled the same way.
    Backend.until(() -> file.findViewById(R.id.tv_collection).hasOnClickListeners());
    file.findViewById(R.id.tv_collection).performClick();
    Backend.until(() -> Backend.server.collections.get(uid).contains("22"));
    LessonPlayerActivity lesson = Robolectric.buildActivity(LessonPlayerActivity.class, new Intent().putExtra("KEY_LESSON_ID", "1")).setup().get();
    Backend.until(() -> lesson.findViewById(R.id.ll_collect).hasOnClickListeners());
    lesson.findViewById(R.id.ll_collect).performClick();
    Backend.until(() -> Backend.server.collections.get(uid).contains("1"));
  }

  @Test
  public void sharingALessonRewardsOnlyWhenTheShareSucceeds() {
    MainActivity main = home();
    String uid = Backend.signIn(main);
    LessonPlayerActivity lesson = Robolectric.buildActivity(LessonPlayerActivity.class, new Intent().putExtra("KEY_LESSON_ID", "1")).setup().get();
    View share = lesson.findViewById(R.id.ll_share);
    Backend.until(() -> share.hasOnClickListeners());
    assertEquals(View.VISIBLE, share.getVisibility());
    JsonObject user = Backend.server.users.get(uid);
    int coin = user.get("coin").getAsInt();
    // With clientValid false the share does not reach the reward step. Waiting past 1100 ms lets
    // both requests that a reward would need come back first.
    share.performClick();
    // a reward would come after two requests (the share menu, then the reward): let them land, past the HTTP cache's second
    long settled = System.currentTimeMillis() + 1100;
    Backend.until(() -> System.currentTimeMillis() > settled);
    assertEquals(coin, user.get("coin").getAsInt());
    // With clientValid on, the same tap completes the share and the server adds 20 coins; finally
    // switches it off for later tests.
    Platform.clientValid = true;
    try {
      share.performClick();
      Backend.until(() -> user.get("coin").getAsInt() == coin + 20);
    } finally {
      Platform.clientValid = false;
    }
  }

  @Test
  public void goodsShowsPriceAndCouponAndBuyCopiesTheLink() {
    // Reads the hit count as a string, because the screen shows it inside its own label text.
    String hits = Backend.server.posts.get("4").get("post_hits").getAsString();
    TaoDetailActivity goods = Robolectric.buildActivity(TaoDetailActivity.class, new Intent().putExtra("KEY_ID", "4")).setup().get();
    TextView old = goods.findViewById(R.id.tv_old_price);
    Backend.until(() -> old.getText().length() > 0);
    assertEquals("高中数学公式手册", text(goods, R.id.tv_titile));
    assertEquals("浏览量 " + hits + "次", text(goods, R.id.tv_click));
    assertEquals("29", text(goods, R.id.tv_price));
    assertEquals("¥39", old.getText().toString());
    // The old price is drawn struck through by a paint flag, not by text.
    assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    assertEquals("10元", text(goods, R.id.tv_quan));
    assertTrue(shadowOf((WebView) goods.findViewById(R.id.wv_tao_detail)).getLastLoadDataWithBaseURL().data.contains("涵盖高中全部公式"));
    // Buying copies the item link to the clipboard and, with no shop client installed, toasts that
    // the discount cannot be used.
    goods.findViewById(R.id.rl_buy).performClick();
    assertEquals("https://shop.example.com/item/4", clipboard());
    assertEquals("抱歉，您没有安装淘宝客户端，无法享受优惠", ShadowToast.getTextOfLatestToast());
  }
}
