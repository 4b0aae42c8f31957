/*
 * Drives the account and security settings screen end to end under Robolectric, using the backend
 * set up by Backend. Each test first calls accountScreen, which signs a new account in and reaches
 * SettingUserActivity through its row on SettingActivity. The test then opens a sub-screen with
 * open, tries input the form must refuse, then valid input. It checks the toast, the user record
 * read through field, and what the account screen shows after back(). accountScreen sets the
 * shared fields user and screen, so it must run before field or back.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.bradevia.shuxue.app.activity.main.DeleteAccountActivity;
import com.bradevia.shuxue.app.activity.main.SettingAccountActivity;
import com.bradevia.shuxue.app.activity.main.SettingActivity;
import com.bradevia.shuxue.app.activity.main.SettingNicknameActivity;
import com.bradevia.shuxue.app.activity.main.SettingPasswordActivity;
import com.bradevia.shuxue.app.activity.main.SettingUserActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingUserTest extends Backend {
  /**
   * Record returned by AccountTest.signIn. The tests read it after saving and expect the server's
   * changes to appear in it.
   */
  JsonObject user;
  /**
   * Controller kept after building so back() can drive the account screen's lifecycle again.
   */
  ActivityController<SettingUserActivity> screen;

  /** Signs a new account in and opens 账号与安全 from the settings screen. */
  SettingUserActivity accountScreen() {
    user = AccountTest.signIn();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    click(settings, R.id.rl_action_setting_user);
    // Building from the intent SettingActivity started gives the screen the same extras a real tap
    // would. setup() runs it through create, start and resume.
    screen = Robolectric.buildActivity(SettingUserActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
    return screen.get();
  }

  /** Comes back to 账号与安全 from the screen it opened. */
  void back() {
    // A pause then resume is how returning from a child screen is modelled. The checks after
    // back() expect the account screen to show the new values once resumed.
    screen.pause().resume();
  }

  /** Clicks row on a and builds the screen it starts. */
  static <T extends Activity> T open(Activity a, int row, Class<T> cls) {
    click(a, row);
    Intent next = shadowOf(a).getNextStartedActivity();
    // Fails here if the row targets another class. buildActivity would otherwise build cls
    // whatever the intent named.
    assertEquals(cls.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(cls, next).setup().get();
  }

  String field(String key) {
    // A key absent from the record makes get return null, so this line throws
    // NullPointerException.
    return user.get(key).getAsString();
  }

  @Test
  public void accountAndSecurityOverview() {
    SettingUserActivity screen = accountScreen();
    assertEquals(field("user_nickname"), text(screen, R.id.tv_nickname));
    assertEquals(field("mobile"), text(screen, R.id.tv_phone));
    // A new account has no email, so the email row must read 未绑定.
    assertEquals("未绑定", text(screen, R.id.tv_email));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_password).getVisibility());
  }

  @Test
  public void changeAvatar() throws Exception {
    SettingUserActivity screen = accountScreen();
    click(screen, R.id.rl_action_avatar);
    IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
    // The avatar row must start the picker for a result with request code 188. This
    // IntentForResult is answered on the next lines.
    assertEquals(188, picker.requestCode);
    LocalMedia picked = new LocalMedia();
    // Only a compress path is set on the picked media. The file itself is never written, because
    // the flow goes on to cropping.
    picked.setCompressPath(new File(screen.getCacheDir(), "picked.jpg").getPath());
    shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
    IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
    Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    // Robolectric runs no started activity, so the test writes a 300x300 JPEG itself to the output
    // URI the crop intent carries.
    BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    ImageIO.write(image, "jpg", new File(out.getPath()));
    shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    // The upload is checked with a wait. The server record's avatar must point under /uploads/,
    // and the account manager's cached user must hold the same URL.
    Backend.until(() -> field("avatar").contains("/uploads/") && accounts().getUser().getAvatar().equals(field("avatar")));
    BufferedImage uploaded = ImageIO.read(new URL(field("avatar")));
    // The 300-pixel crop comes back 256 pixels wide, so the stored image has been scaled down.
    assertEquals(256, uploaded.getWidth());
  }

  @Test
  public void changeNickname() {
    SettingUserActivity screen = accountScreen();
    SettingNicknameActivity edit = open(screen, R.id.rl_action_nickname, SettingNicknameActivity.class);
    // An empty name must bring this toast. The same edit screen is then reused for the valid name.
    type(edit, R.id.et_name, "");
    click(edit, "保存");
    assertEquals("你好像没有填写昵称奥！", ShadowToast.getTextOfLatestToast());
    type(edit, R.id.et_name, "小明");
    click(edit, "保存");
    // The edit screen finishing is taken as the sign that the save went through.
    Backend.until(edit::isFinishing);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    assertEquals("小明", field("user_nickname"));
    back();
    assertEquals("小明", text(screen, R.id.tv_nickname));
  }

  @Test
  public void bindPhone() {
    SettingUserActivity screen = accountScreen();
    SettingAccountActivity edit = open(screen, R.id.rl_action_phone, SettingAccountActivity.class);
    assertEquals(field("mobile"), text(edit, R.id.et_account));
    // Seven digits are too few for a mobile number, so the form must refuse it.
    type(edit, R.id.et_account, "1380000");
    click(edit, "保存");
    toast("请输入正确的手机号");
    // The number depends on the server's user count, which keeps it apart from earlier ones while
    // that count only grows. For example, 5 users give 136 + 10000005 = 13610000005, which has 11
    // digits.
    String phone = "136" + (10000000 + Backend.server.users.size());
    type(edit, R.id.et_account, phone);
    click(edit, "保存");
    Backend.until(edit::isFinishing);
    assertEquals(phone, field("mobile"));
    back();
    assertEquals(phone, text(screen, R.id.tv_phone));
  }

  @Test
  public void bindEmail() {
    SettingUserActivity screen = accountScreen();
    SettingAccountActivity edit = open(screen, R.id.rl_action_email, SettingAccountActivity.class);
    // The email form hides the password row, which the overview test expects to be visible on the
    // account screen.
    assertEquals(View.GONE, edit.findViewById(R.id.ll_password).getVisibility());
    type(edit, R.id.et_account, "me@mail");
    click(edit, "保存");
    toast("请输入正确的邮箱");
    String email = "u" + field("uid") + "@mail.cn";
    type(edit, R.id.et_account, email);
    click(edit, "保存");
    Backend.until(edit::isFinishing);
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    assertEquals(email, field("user_email"));
    back();
    assertEquals(email, text(screen, R.id.tv_email));
  }

  @Test
  public void changePassword() {
    SettingUserActivity screen = accountScreen();
    SettingPasswordActivity edit = open(screen, R.id.rl_action_password, SettingPasswordActivity.class);
    type(edit, R.id.et_old_password, "secret12");
    type(edit, R.id.et_new_password, "newsecret");
    // The confirmation differs from the new password only by the case of its last letter. The
    // mismatch toast therefore needs a case-sensitive comparison.
    type(edit, R.id.et_re_newpassword, "newsecreT");
    click(edit, "保存");
    toast("两次输入的新密码不一致");
    type(edit, R.id.et_re_newpassword, "newsecret");
    click(edit, "保存");
    Backend.until(edit::isFinishing);
    assertEquals("密码修改成功，下次登录生效", ShadowToast.getTextOfLatestToast());
    assertEquals("newsecret", field("password"));
  }

  @Test
  public void deleteAccount() throws Exception {
    SettingUserActivity screen = accountScreen();
    DeleteAccountActivity delete = open(screen, R.id.rl_action_delete_user, DeleteAccountActivity.class);
    type(delete, R.id.et_account, field("mobile"));
    // Wrong password. The confirmation dialog still comes first, and the credential error shows
    // only after the user confirms.
    type(delete, R.id.et_password, "secret13");
    click(delete, "提交");
    confirm(dialog("注销后账号无法恢复，确定要注销账号吗？"));
    toast("账号或密码错误");
    type(delete, R.id.et_password, "secret12");
    click(delete, "提交");
    List<String> asked = queries("/main/customer/delete", () -> {
      confirm(dialog("注销后账号无法恢复，确定要注销账号吗？"));
      Backend.until(delete::isFinishing);
    });
    // At least one request to the delete path must be captured, and the first must not carry the
    // password in plain text.
    assertFalse(asked.isEmpty() || asked.get(0).contains("secret12"));
    // After deletion the server no longer holds the uid, and the app is signed out. Resuming the
    // account screen must then finish it.
    assertFalse(Backend.server.users.containsKey(field("uid")));
    assertFalse(accounts().isAuth());
    back();
    assertTrue(screen.isFinishing());
  }
}
