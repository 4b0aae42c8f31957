/*
 * Tests start-up behaviour: entering through the package's launcher intent, the three main tabs
 * and their content, the update prompt driven by the server's version settings, the storage
 * permission request, and leaving with two back presses. The static helpers here are also used by
 * other test classes, for example to get the launched main screen and read its tabs. The version
 * check caches the server config, so openMain refreshes it first. A test that edits
 * Backend.server.config restores it and expires the cache in a finally block, so later tests see
 * the baseline 1.0.0 again.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;
import com.bradevia.shuxue.app.App;
import com.bradevia.shuxue.app.activity.main.MainActivity;
import com.bradevia.shuxue.app.dialog.update.UpdateDialog;
import app.web.bridge.VersionChecker;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import framework.core.ActivityContext;
import java.util.Arrays;
import java.util.List;
import max.main.android.widget.tab.MTabBarLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Backend {
  /**
   * Texts the home page must show before launch returns. They match the test server's data, so
   * changing that data means changing these lists.
   */
  static final List<String> ENTRIES = Arrays.asList("开通VIP", "学习币任务", "播放历史", "联系客服");
  static final List<String> LESSONS = Arrays.asList("函数入门", "几何证明专题", "概率统计入门");
  static final List<String> ARTICLES = Arrays.asList("一文读懂导数", "三分钟看懂勾股定理", "学生作品：手绘函数图像");

  /** Starts the app as the phone does (launcher activity, splash) and waits until the home tab's five sections are filled. */
  @SuppressWarnings("unchecked")
  static MainActivity launch() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The splash class is taken from the launcher intent at run time. Class.forName returns
    // Class<?>, hence the unchecked cast.
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
    // The splash moves on asynchronously. peek leaves the intent in place, and the next line
    // consumes it.
    Backend.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // All five sections must be filled at once: articles, lessons, entry icons, exactly four
    // slides, and a visible VIP banner.
    Backend.until(() -> texts(page(main, 0)).containsAll(ARTICLES) && texts(page(main, 0)).containsAll(LESSONS)
        && texts(page(main, 0)).containsAll(ENTRIES) && slides(main) == 4 && main.findViewById(R.id.iv_banner_img).isShown());
    return main;
  }

  static MTabBarLayout tabs(Activity main) {
    return main.findViewById(R.id.tab_bar_main);
  }

  static View page(Activity main, int tab) {
    // Fragments are indexed by tab position. A fragment whose view is not yet created gives null
    // here.
    return tabs(main).getFragments().get(tab).getView();
  }

  static int slides(Activity main) {
    // The slider's first child is assumed to be the ViewPager. Any other view there throws
    // ClassCastException.
    ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
    // A pager without an adapter counts as 0 slides, so a wait on the count simply keeps polling.
    return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
  }

  static String title(MainActivity main) {
    TextView title = main.getNavBar().findViewById(R.id.tv_title);
    // A hidden nav bar gives "". The 我的 tab check relies on this.
    return main.getNavBar().isShown() ? title.getText().toString() : "";
  }

  @Test
  public void launcherOpensMainScreenWithItsTabs() throws Exception {
    MainActivity main = launch();
    assertEquals("首页", title(main));
    CommonTabLayout bar = tabs(main).getTabLayout();
    assertEquals(3, bar.getTabCount());
    assertEquals(Arrays.asList("首页", "资源", "我的"),
        Arrays.asList(bar.getTitleView(0).getText().toString(), bar.getTitleView(1).getText().toString(), bar.getTitleView(2).getText().toString()));
    // launch() waited for the entry icons, the VIP banner (guest), the four slides, the lesson grid and the article list
    assertTrue(texts(page(main, 0)).containsAll(Arrays.asList("专题课", "图文教学")));

    ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
    // Switching to the resource tab loads its list later, so the test waits for three known
    // titles.
    Backend.until(() -> texts(page(main, 1)).containsAll(Arrays.asList("VIP专享：竞赛题库", "压轴题精讲讲义", "必修一知识点总结")));
    assertEquals("资源下载", title(main));

    ((ViewGroup) bar.getChildAt(0)).getChildAt(2).performClick();
    Backend.until(() -> texts(page(main, 2)).contains("点击登录/注册"));
    // The 我的 tab hides the nav bar, so title() yields an empty string.
    assertEquals("", title(main));
    assertTrue(texts(page(main, 2)).contains("登录后可同步学习记录和金币"));
  }

  /** Opens the main screen with the server's config as it is now (the version check caches it). */
  static MainActivity openMain() {
    refreshConfig();
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  static void refreshConfig() {
    boolean[] done = {false};
    // A one-element array lets the lambda record that the callback ran.
    VersionChecker.create(new ActivityContext(RuntimeEnvironment.getApplication())).refreshConfig(true, r -> done[0] = true);
    Backend.until(() -> done[0]);
  }

  static UpdateDialog updatePrompt() {
    // Waits until the newest dialog is an UpdateDialog and is showing, then returns it.
    Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    return (UpdateDialog) ShadowDialog.getLatestDialog();
  }

  // J1: a newer version brings the update prompt; closing it goes on to J4 (state 1) or closes the main screen (state 2)
  @Test
  public void newerVersionBringsUpdatePrompt() throws Exception {
    JsonObject config = Backend.server.config;
    try {
      // 1.0.1 is above the 1.0.0 that the finally block restores, so the prompt must appear.
      config.addProperty("current_version", "1.0.1");
      MainActivity main = openMain();
      UpdateDialog prompt = updatePrompt();
      assertEquals("V1.0.1", ((TextView) prompt.findViewById(R.id.tv_update_version)).getText().toString());
      prompt.findViewById(R.id.tv_update_close).performClick();
      // Closing a prompt that is not required leads on to the permission alert, and the main
      // screen stays open.
      dialog("您需要同意获得1项系统权限，才可以正常使用哦");
      assertFalse(main.isFinishing());

      // Without expiring the cache, openMain would keep the config that has no min_version change.
      Backend.cacheExpires();
      // Raising min_version to 1.0.1 makes the update required, so closing the prompt must finish
      // the main screen.
      config.addProperty("min_version", "1.0.1");
      MainActivity forced = openMain();
      updatePrompt().findViewById(R.id.tv_update_close).performClick();
      Backend.until(forced::isFinishing);
    } finally {
      // Restore the baseline and refresh the cached config so later tests see no update prompt.
      config.addProperty("current_version", "1.0.0");
      config.addProperty("min_version", "1.0.0");
      Backend.cacheExpires();
      refreshConfig();
    }
  }

  // J4: with the same version there is no update prompt; the permission alert leads to the system request
  @Test
  public void storagePermissionIsAskedAtStart() {
    MainActivity main = openMain();
    AlertDialog alert = dialog("您需要同意获得1项系统权限，才可以正常使用哦");
    // At the same version, no UpdateDialog may be among the dialogs shown.
    assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof UpdateDialog));
    confirm(alert);
    Backend.until(() -> shadowOf(main).getLastRequestedPermission() != null);
    // Confirming the alert must request only WRITE_EXTERNAL_STORAGE, with request code 100.
    assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
    assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
  }

  // J5: the first back press warns, a second one within 2 s closes the main screen; the splash is not left under it
  @Test
  public void backTwiceLeavesTheApp() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityInfo splash = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
    // FLAG_NO_HISTORY keeps the splash out of the back stack, so finishing the main screen leaves
    // the app.
    assertTrue((splash.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
    MainActivity main = openMain();
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    // The second press comes at once, well inside the 2 s window, so the screen finishes.
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(main.isFinishing());
  }
}
