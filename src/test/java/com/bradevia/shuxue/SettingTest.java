/*
 * Tests the settings screens against the test server. They cover manual version checks (failure,
 * up to date, and an update that downloads and opens the installer) and feedback. They also cover
 * the about and customer-service contacts, clearing the cache and switching video caching.
 * checkVersion opens SettingActivity and clicks the version check. Tests that change the config or
 * endpoints restore them in finally blocks so the cached config matches the server again.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import app.web.bridge.AppPrefs;
import com.bradevia.shuxue.app.activity.main.AboutActivity;
import com.bradevia.shuxue.app.activity.main.FeedbackActivity;
import com.bradevia.shuxue.app.activity.main.ServiceCustomerActivity;
import com.bradevia.shuxue.app.activity.main.SettingActivity;
import com.bradevia.shuxue.app.dialog.update.UpdateDialog;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import framework.core.ActivityContext;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Backend {
  static SettingActivity checkVersion() {
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    setting.findViewById(R.id.rl_action_check_version).performClick();
    return setting;
  }

  @Test
  public void checkForUpdateByHand() {
    // The server fails the config request for a moment (nothing cached yet to fall back on).
    Backend.server.http.createContext("/main/app/get_config", ex -> {
      // A 503 with length -1 sends no body, so the config request fails.
      ex.sendResponseHeaders(503, -1);
      ex.close();
    });
    try {
      checkVersion();
      toast("版本获取失败");
    } finally {
      // Once the context is removed, the second check gets the real config and reports that the
      // app is up to date.
      Backend.server.http.removeContext("/main/app/get_config");
    }
    checkVersion();
    toast("已经是最新版本");
  }

  @Test
  public void downloadAndInstallUpdate() throws Exception {
    // FileDownloader binds its own service, which Robolectric does not create: create the real one for it to bind.
    Context app = RuntimeEnvironment.getApplication();
    // The real FileDownloadService is built, and Robolectric is told to hand its binder to anyone
    // binding this intent.
    Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
    FileDownloadService impl = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get();
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), impl.onBind(service));
    // A stale APK with the new version's name is placed in the cache dir. The download has to
    // overwrite it, which the PK zip header check below shows.
    File old = new File(app.getCacheDir(), app.getPackageName() + "_1.1.0.apk");
    Files.write(old.toPath(), "old".getBytes());
    JsonObject config = Backend.server.config;
    // A current_version of 1.1.0 makes the check offer an update; the finally block restores 1.0.0
    // even if the dialog never appears.
    config.addProperty("current_version", "1.1.0");
    SettingActivity setting;
    try {
      setting = checkVersion();
      Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    } finally {
      config.addProperty("current_version", "1.0.0");
    }
    Dialog update = ShadowDialog.getLatestDialog();
    assertEquals("V1.1.0", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());
    update.findViewById(R.id.tv_update_download).performClick();
    // The dialog closes once the download ends, with the progress bar showing and the update
    // details hidden.
    Backend.until(() -> !update.isShowing());
    assertEquals(View.VISIBLE, update.findViewById(R.id.pb_update).getVisibility());
    assertEquals(View.GONE, update.findViewById(R.id.ll_update_info).getVisibility());
    byte[] apk = Files.readAllBytes(old.toPath());
    assertEquals("PK", new String(apk, 0, 2));
    Intent install = shadowOf(setting).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer gets the APK as a content URI from the app's FileProvider for the cache path,
    // not as a file path.
    assertEquals("content://com.bradevia.shuxue.fileprovider/cache/" + old.getName(), install.getData().toString());
    Backend.cacheExpires();
    checkVersion(); // leaves the app's cached config as the server's again
    toast("已经是最新版本");
    // Unbinding releases the download service bound for this test.
    FileDownloader.getImpl().unBindService();
  }

  @Test
  public void sendFeedback() {
    String uid = Backend.signIn(RuntimeEnvironment.getApplication());
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    View submit = feedback.findViewById(R.id.tv_text_right);
    assertEquals("提交", ((TextView) submit).getText().toString());
    submit.performClick();
    // Empty content is refused with a toast, and the screen stays open.
    toast("请输入意见反馈内容");
    assertFalse(feedback.isFinishing());
    type(feedback, R.id.et_content, "视频能再清楚些吗");
    submit.performClick();
    toast("意见反馈成功，谢谢您的支持！");
    assertTrue(feedback.isFinishing());
    JsonObject last = Backend.server.feedback.get(Backend.server.feedback.size() - 1);
    assertEquals("视频能再清楚些吗", last.get("content").getAsString());
    // The server stores the typed content together with the signed-in user's mobile number as the
    // phone.
    assertEquals(Backend.server.users.get(uid).get("mobile").getAsString(), last.get("phone").getAsString());
  }

  @Test
  public void aboutAndCustomerService() {
    // The screens read the config the app fetched (the same request as the update check).
    checkVersion();
    toast("已经是最新版本");
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertEquals("V1.0.0", text(about, R.id.tv_version));
    assertEquals("10001", text(about, R.id.tv_qq));
    assertEquals("service@example.com", text(about, R.id.tv_email));
    about.findViewById(R.id.rl_action_email).performClick();
    toast("邮箱已经复制到粘贴板！");
    // Tapping the email row copies the address to the clipboard.
    assertEquals("service@example.com", clipboard());

    about.findViewById(R.id.rl_action_connect_qqkefu).performClick();
    Intent next = shadowOf(about).getNextStartedActivity();
    assertEquals(ServiceCustomerActivity.class.getName(), next.getComponent().getClassName());
    ServiceCustomerActivity service = Robolectric.buildActivity(ServiceCustomerActivity.class, next).setup().get();
    assertEquals("10001", text(service, R.id.tv_qq));
    assertEquals("shuxue_kefu", text(service, R.id.tv_weixin));
    service.findViewById(R.id.rl_action_weixin).performClick();
    // Without WeChat installed, the WeChat row shows a toast and copies the WeChat id.
    toast("您没有安装微信，安装后才可以联系客服小易，或者你也可以自己添加客服好友，微信号已经自动复制！");
    assertEquals("shuxue_kefu", clipboard());
    PackageInfo qq = new PackageInfo();
    qq.packageName = "com.tencent.mobileqq";
    // Registering a package with QQ's package name makes the app treat QQ as installed. The QQ row
    // then copies the number and opens a chat URI for it.
    shadowOf(service.getPackageManager()).installPackage(qq);
    service.findViewById(R.id.rl_action_connect_qqkefu).performClick();
    assertEquals("10001", clipboard());
    assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(service).getNextStartedActivity().getDataString());
  }

  @Test
  public void clearCache() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // A 2048-byte file ensures there is something to clear.
    Files.write(new File(app.getCacheDir(), "video.tmp").toPath(), new byte[2048]);
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // The shown size must match the app's own cache-size calculation.
    assertEquals(new ActivityContext(app).util().cache().getSize(app), text(setting, R.id.tv_cache));
    setting.findViewById(R.id.rl_action_cache).performClick();
    confirm(dialog("清理后缓存的图片视频将会被删除，确定要清除缓存吗？"));
    // After confirming, the label reads 0B and the cache dir holds no files.
    Backend.until(() -> "0B".equals(text(setting, R.id.tv_cache)));
    assertEquals(0, app.getCacheDir().list().length);
  }

  @Test
  public void switchVideoCache() {
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // Video caching starts enabled.
    assertEquals("已开启", text(setting, R.id.tv_switch_cache));
    setting.findViewById(R.id.rl_action_switch_cache).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    // Choosing the off option closes the sheet, updates the label and saves the preference as
    // disabled.
    click(sheet.getWindow().getDecorView(), "关闭");
    assertFalse(sheet.isShowing());
    assertEquals("已关闭", text(setting, R.id.tv_switch_cache));
    assertFalse(AppPrefs.create(new ActivityContext(setting)).isCacheEnabled());
    setting.findViewById(R.id.rl_action_switch_cache).performClick();
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开");
    assertEquals("已开启", text(setting, R.id.tv_switch_cache));
  }
}
