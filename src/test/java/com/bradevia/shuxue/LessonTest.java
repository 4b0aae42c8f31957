/*
 * Robolectric tests drive the lesson player, play-history and share-to-unlock screens against the
 * in-process server that Backend exposes, and check both what the screens show and what the server
 * stored. open loads a lesson and switches to its outline tab. views and locked then find outline
 * rows and read their lock icons. Tests that change shared server data restore it in finally
 * blocks: the config flags, a post's extend object, the sharing client flag and play history.
 * After each such change, reloadConfig makes the app fetch the config again.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jzvd.Jzvd;
import com.bradevia.shuxue.app.activity.main.LessonPlayHistoryActivity;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;
import com.bradevia.shuxue.app.activity.main.LessonShareFreeActivity;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.app.view.main.MVideoPlayer;
import com.bradevia.shuxue.model.realm.LessonPlayHistoryModel;
import app.web.bridge.VersionChecker;
import com.google.gson.JsonObject;
import cn.sharesdk.framework.Platform;
import framework.core.ActivityContext;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The h1200dp qualifier runs every test here on a screen at least 1200dp tall, so list views have
 * room to lay out more rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonTest extends Backend {
  /** Opens the player for a lesson and waits until its outline rows are there. */
  static LessonPlayerActivity open(String id) {
    // The player reads the lesson to load from the KEY_LESSON_ID extra; the other tests and the
    // history screen use the same key.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonPlayerActivity.class).putExtra("KEY_LESSON_ID", id);
    // setup() takes the activity through create, start and resume, so its load requests are
    // already under way when this returns.
    LessonPlayerActivity player = Robolectric.buildActivity(LessonPlayerActivity.class, intent).setup().get();
    // The detail title appearing is the sign that the lesson detail has been loaded; the outline
    // tab cannot be clicked before that.
    Backend.until(() -> player.findViewById(R.id.tv_lesson_detail_title) != null);
    click(player, "目录");
    // The whole decor view is searched because findViewById returns only the first match, and the
    // outline rows sit inside the tab's list.
    Backend.until(() -> !views(player.getWindow().getDecorView(), R.id.tv_lesson_item_name).isEmpty());
    return player;
  }

  /** Loads the app's config from the server again and waits for it. */
  static void reloadConfig() {
    VersionChecker versions = VersionChecker.create(new ActivityContext(RuntimeEnvironment.getApplication()));
    // Passing true asks for a fresh fetch; the callback is ignored, and completion is detected
    // instead by polling for a cached config.
    versions.refreshConfig(true, r -> {});
    Backend.until(() -> versions.getCachedConfig() != null);
  }

  /**
   * Walks the tree depth-first, checking a node before its children, so the list follows layout
   * order; the root itself is included. Every match is cast to TextView, so an id that names any
   * other kind of view throws ClassCastException.
   */
  static List<TextView> views(View view, int id) {
    List<TextView> found = new ArrayList<>();
    if (view.getId() == id) found.add((TextView) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
    }
    return found;
  }

  /**
   * Finds the lock icon among the row text's siblings in its parent, and returns a visibility
   * constant such as View.GONE or View.VISIBLE.
   */
  static int locked(View row) {
    return ((View) row.getParent()).findViewById(R.id.iv_locked).getVisibility();
  }

  /**
   * Opening lesson 2 only prepares the first item's video (STATE_NORMAL, nothing playing yet). It
   * fills the detail header and locks the rows after the free one; the unlock button shows the
   * 300-coin price.
   */
  @Test
  public void openLessonPreparesFirstItemAndFillsTabs() {
    LessonPlayerActivity a = open("2");
    MVideoPlayer player = a.findViewById(R.id.player_main);
    assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("files/v211.mp4"));
    assertEquals(Jzvd.STATE_NORMAL, player.state);
    assertEquals("几何证明专题", text(a, R.id.tv_lesson_detail_title));
    assertEquals("共3节课", text(a, R.id.tv_lesson_detail_count));
    assertTrue(text(a, R.id.tv_lesson_detail_click).endsWith("人已学习"));
    assertEquals(View.GONE, locked(find(a, "1.1 全等的判定")));
    assertEquals(View.VISIBLE, locked(find(a, "2.1 相似的判定")));
    assertEquals("300 学习币解锁课程", text(a, R.id.btn_unlock));
  }

  @Test
  public void playLessonRowsNextPreviousAndSavePosition() {
    LessonPlayerActivity a = open("1");
    MVideoPlayer player = a.findViewById(R.id.player_main);
    // The hit count is read before the click so the wait below can tell that playing a row sent a
    // new hit to the server.
    int hits = Backend.server.posts.get("1").get("post_hits").getAsInt();
    click(a, "1.2 定义域与值域");
    assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("files/v112.mp4"));
    // Clicking a row, unlike opening the lesson, moves the player straight to STATE_PREPARING.
    assertEquals(Jzvd.STATE_PREPARING, player.state);
    Backend.until(() -> Backend.server.posts.get("1").get("post_hits").getAsInt() > hits);
    // Next from 1.2 crosses into the second session (v121); previous then returns to 1.2, so the
    // history below records 1.2.
    player.findViewById(R.id.ll_play_next).performClick();
    assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("files/v121.mp4"));
    player.findViewById(R.id.ll_play_previous).performClick();
    assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("files/v112.mp4"));
    // Reports a position of 65000 ms in a 420000 ms video; the player saves it as session 1, item
    // 2 of lesson 1, which is row 1.2 counted from one.
    player.onProgress(20, 65000, 420000);
    LessonPlayHistoryModel history = LessonPlayHistoryModel.get("1");
    assertEquals(1, history.getSession());
    assertEquals(2, history.getItem());
    assertEquals(65000, history.getCurrTime());
    // Row 2.2 has no video yet: a toast explains this, and the player keeps the 1.2 source.
    click(a, "2.2 图像变换");
    assertEquals("非常抱歉，课程还在更新中，请耐心等待，很快就能和你见面哦~~", ShadowToast.getTextOfLatestToast());
    assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("files/v112.mp4"));

    LessonPlayerActivity locked = open("2");
    // Row 1.2 of lesson 2 is locked. Confirming the first dialog leads on to the coin-cost dialog,
    // which is only checked to appear.
    click(locked, "1.2 辅助线的作法");
    confirm(dialog("本节课需要解锁后才可以继续观看，是否要解锁？"));
    dialog("确定要消耗300学习币解锁课程吗？");

    // reopened, the lesson goes on where it was left
    MVideoPlayer resumed = open("1").findViewById(R.id.player_main);
    assertTrue(resumed.jzDataSource.getCurrentUrl().toString().endsWith("files/v112.mp4"));
    // seekToInAdvance is the saved 65000 ms position, so playback resumes where the progress
    // report left it.
    assertEquals(65000, resumed.seekToInAdvance);
  }

  @Test
  public void vipPlaysLessonsThatNeedBuyingWhileAdsAreOn() {
    // The extend object is changed in place and kept in a variable so that the finally block can
    // put the old value back.
    JsonObject extend = Backend.server.posts.get("2").getAsJsonObject("extend");
    Backend.server.config.addProperty("is_show_ad", "1");
    extend.addProperty("vip_consume_resource", "100");
    try {
      String uid = Backend.signIn(RuntimeEnvironment.getApplication());
      Backend.server.users.get(uid).addProperty("vip_time", 4102444800L);
      // A one-element array lets the lambda record that the user refresh has finished.
      boolean[] done = new boolean[1];
      accounts().refreshUser(r -> done[0] = true);
      reloadConfig();
      // The user refresh and the config reload both have to land before the player opens, or the
      // VIP state would not apply when the row is clicked.
      Backend.until(() -> done[0]);
      LessonPlayerActivity a = open("2");
      MVideoPlayer player = a.findViewById(R.id.player_main);
      click(a, "1.1 全等的判定");
      // Reaching STATE_PREPARING shows the VIP user was neither asked to buy the lesson nor
      // stopped by an ad.
      assertEquals(Jzvd.STATE_PREPARING, player.state);
    } finally {
      // Play history for lesson 2 is removed so that this test's play does not change what the
      // history test sees.
      LessonPlayHistoryModel.removeById("2");
      Backend.server.config.addProperty("is_show_ad", "0");
      extend.addProperty("vip_consume_resource", "0");
      reloadConfig();
    }
  }

  @Test
  public void unlockLessonWithCoins() throws Exception {
    LessonPlayerActivity a = open("2");
    a.findViewById(R.id.btn_unlock).performClick();
    confirm(dialog("确定要消耗300学习币解锁课程吗？"));
    // Signed out, confirming the purchase sends the user to LoginActivity instead of buying.
    assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    String uid = Backend.signIn(a);
    a.findViewById(R.id.btn_unlock).performClick();
    confirm(dialog("确定要消耗300学习币解锁课程吗？"));
    // With 0 coins the server refuses, and the message gives both the 300 needed and the 0 held.
    AlertDialog poor = dialog("学习币不足，需要300学习币，您当前有0学习币");
    assertEquals("友情提示：", shadowOf(poor).getTitle().toString());
    assertEquals("去开通VIP", poor.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

    // a sign-in the server no longer knows ends the session, and nothing is bought
    Backend.server.tokens.clear();
    cacheExpires();
    a.findViewById(R.id.btn_unlock).performClick();
    confirm(dialog("确定要消耗300学习币解锁课程吗？"));
    Backend.until(() -> !accounts().isAuth());
    assertFalse(Backend.server.bought.contains(uid + ":2"));
    uid = Backend.signIn(a);

    // With 500 coins the 300-coin purchase goes through, leaving 500 - 300 = 200, and row 1.2
    // loses its lock.
    Backend.server.users.get(uid).addProperty("coin", 500);
    a.findViewById(R.id.btn_unlock).performClick();
    confirm(dialog("确定要消耗300学习币解锁课程吗？"));
    Backend.until(() -> a.findViewById(R.id.btn_hasunlock).getVisibility() == View.VISIBLE);
    assertEquals("购买成功，消耗300学习币", ShadowToast.getTextOfLatestToast());
    assertEquals(200, Backend.server.users.get(uid).get("coin").getAsInt());
    Backend.until(() -> locked(find(a, "1.2 辅助线的作法")) == View.GONE);
  }

  @Test
  public void unlockLessonBySharing() {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    reloadConfig();
    // One recorded click on this user's share link for lesson 3 is stored before opening, so the
    // share screen reports one friend.
    Backend.server.shareClicks.put(uid + ":3", 1);
    LessonPlayerActivity a = open("3");
    assertEquals(View.VISIBLE, a.findViewById(R.id.iv_share_free).getVisibility());
    a.findViewById(R.id.ll_share).performClick();
    // The share button starts LessonShareFreeActivity; that intent is replayed into a real
    // activity.
    Intent next = shadowOf(a).getNextStartedActivity();
    LessonShareFreeActivity share = Robolectric.buildActivity(LessonShareFreeActivity.class, next).setup().get();
    Backend.until(() -> text(share, R.id.tv_share_info).equals("分享进度：您的分享已被1个朋友点击！"));
    share.findViewById(R.id.btn_download).performClick();
    // With Platform.clientValid false, the btn_download button on the share screen fails with a
    // sharing-error toast. Setting the flag to true makes it succeed, and the finally block resets
    // it for the other tests.
    assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    Platform.clientValid = true;
    try {
      share.findViewById(R.id.btn_download).performClick();
      assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    } finally {
      Platform.clientValid = false;
    }
  }

  @Test
  public void courseLinkCopiedAndQqMissing() {
    LessonPlayerActivity a = open("2");
    click(a, "课件");
    // The courseware link is the server base plus the lesson's PDF path. It is copied before the
    // QQ dialog appears, and with QQ absent, sending fails with a toast.
    assertEquals(Backend.server.base + "files/lesson_2.pdf", clipboard());
    confirm(dialog("下载地址已经复制，您现在要发送到QQ吗？"));
    assertEquals("发送失败，请确认是否安装QQ应用。", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void historyListsPlayedLessonsReopensAndDeletes() {
    // Lesson 1 is only opened, never clicked, while lessons 2 and 3 each get a row clicked; the
    // list is then expected to show lesson 3 before lesson 2.
    open("1");
    click(open("2"), "1.1 全等的判定");
    click(open("3"), "1.1 随机事件与概率");
    LessonPlayHistoryActivity h = Robolectric.buildActivity(LessonPlayHistoryActivity.class).setup().get();
    View list = h.findViewById(R.id.rv_my_lesson_play_history);
    List<TextView> titles = views(list, R.id.tv_title);
    assertEquals("概率统计入门", titles.get(0).getText().toString());
    assertEquals("几何证明专题", titles.get(1).getText().toString());
    // A history row joins the item name with no space after its number, and gives the watched
    // position as mm:ss.
    assertEquals("1.1随机事件与概率 观看至00:00", views(list, R.id.tv_item_name).get(0).getText().toString());
    click(h, "概率统计入门");
    assertEquals("3", shadowOf(h).getNextStartedActivity().getStringExtra("KEY_LESSON_ID"));

    ((View) titles.get(0).getParent().getParent()).performLongClick();
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
    Backend.until(() -> views(list, R.id.tv_title).get(0).getText().toString().equals("几何证明专题"));
    // Deleting removes the stored history model as well as the row.
    assertEquals(null, LessonPlayHistoryModel.get("3"));
    LessonPlayHistoryModel.removeById("3"); // no such row any more: nothing to delete

    click(h, "清空");
    // Clearing asks for confirmation and then shows the empty-state view.
    confirm(dialog("确定要清空播放历史吗？"));
    assertEquals(View.VISIBLE, h.findViewById(R.id.tv_nodata).getVisibility());
  }

  @Test
  public void failedLoadsToastAndCloseTheScreen() {
    Context app = RuntimeEnvironment.getApplication();
    // An unknown lesson id makes the player toast and finish itself.
    Activity lesson = Robolectric.buildActivity(LessonPlayerActivity.class, new Intent(app, LessonPlayerActivity.class).putExtra("KEY_LESSON_ID", "999")).setup().get();
    Backend.until(lesson::isFinishing);
    assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    // The share screen needs a signed-in user. Signed out, it toasts and finishes.
    Activity share = Robolectric.buildActivity(LessonShareFreeActivity.class, new Intent(app, LessonShareFreeActivity.class).putExtra("post_id", 3)).setup().get();
    Backend.until(share::isFinishing);
    assertEquals("你还没有登录！", ShadowToast.getTextOfLatestToast());
  }
}
