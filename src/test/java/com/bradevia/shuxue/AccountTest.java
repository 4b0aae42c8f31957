/*
 * Robolectric tests of the account screens, run against the local Server that Backend starts. They
 * cover sign-in with a wrong and then a right password, registration, input checks on both forms,
 * WeChat sign-in through ShareSDK's Platform store, sign-out and account switching in settings,
 * and the profile tab. Each test types into views by id, taps, then waits with Backend.until so
 * that looper tasks and HTTP answers can land. It then checks toasts, started intents, or the
 * server's users and collections maps. signIn and myTab are shared setup steps, and tests that
 * need a guest call accounts().logout() first.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import com.bradevia.shuxue.app.activity.main.CollectionActivity;
import com.bradevia.shuxue.app.activity.main.LoginActivity;
import com.bradevia.shuxue.app.activity.main.MainActivity;
import com.bradevia.shuxue.app.activity.main.RegisterActivity;
import com.bradevia.shuxue.app.activity.main.SettingActivity;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.List;
import max.main.android.widget.tab.MTabBarLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {
  /** Signs a new account up and in; gives its server record. */
  static JsonObject signIn() {
    // Backend.signIn signs up a new numbered account with password secret12 and logs it in. The id
    // it returns keys server.users, so this gives that account's record object itself, and tests
    // edit it in place to change what the server reports.
    return Backend.server.users.get(Backend.signIn(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void signInWithUsernameAndPassword() throws Exception {
    JsonObject user = signIn();
    // Logs the app out so the login screen starts with no user. The account made by signIn stays
    // on the server, so its mobile and password still work.
    accounts().logout();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.et_username, user.get("mobile").getAsString());
    type(login, R.id.et_password, "wrong123");
    click(login, R.id.btn_login);
    // toast polls rather than asserting at once, because the refusal arrives with the server's
    // answer.
    toast("账号或密码错误");
    type(login, R.id.et_password, "secret12");
    // Only requests made while this body runs are recorded, so the wrong-password attempt above is
    // not counted. The wait inside the body keeps the spy context registered until the sign-in has
    // finished.
    List<String> asked = queries("/main/customer/sign_in", () -> {
      click(login, R.id.btn_login);
      Backend.until(login::isFinishing);
    });
    // The AccountManager's user id matching the server's uid shows the session belongs to this
    // account.
    assertEquals(user.get("uid").getAsString(), accounts().getUser().getId());
    // the password goes in the request body, not in the address
    assertEquals(1, asked.size());
    // Exactly one request came from the second attempt, and the check runs on its query string
    // after the args are decrypted.
    assertFalse(asked.get(0).contains("secret12"));
  }

  @Test
  public void registerSignsIn() {
    // No logout is done first; registering must still end with the new number as the signed-in
    // user.
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(register, R.id.et_username, "13700001111");
    type(register, R.id.et_password, "secret12");
    type(register, R.id.et_repassword, "secret13");
    // The repeat password differs by one character, so the form is rejected and a mismatch toast
    // is shown.
    click(register, R.id.btn_register);
    toast("两次输入的密码不一致");
    type(register, R.id.et_repassword, "secret12");
    click(register, R.id.btn_register);
    // Success shows as the register screen finishing; the signed-in user's mobile is then the
    // typed number.
    Backend.until(register::isFinishing);
    assertEquals("13700001111", accounts().getUser().getMobile());
  }

  /** The Validator rules the sign-in and register messages describe, met on the two screens. */
  @Test
  public void signInAndRegisterRejectMalformedInput() {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    // Each row holds username, password and the expected toast. An empty expectation means the
    // input passes and registration must go through.
    String[][] cases = {
        {"1370000222", "secret12", "请输入正确的手机号码或者邮箱"}, // ten digits
        {"23700002222", "secret12", "请输入正确的手机号码或者邮箱"}, // not starting with 1
        {"a@b", "secret12", "请输入正确的手机号码或者邮箱"},
        {"13700002222", "secret", "密码长度必须大于6位"}, // six is not more than six
        {"a.b@c.cn", "secret1", ""}, // e-mail and seven characters pass
    };
    for (String[] c : cases) {
      // Clears the toast record so getTextOfLatestToast reflects only this row, not the row
      // before.
      ShadowToast.reset();
      type(register, R.id.et_username, c[0]);
      type(register, R.id.et_password, c[1]);
      // The repeat password always equals the password, so only the username and length rules can
      // fail.
      type(register, R.id.et_repassword, c[1]);
      click(register, R.id.btn_register);
      // Errors are read straight after the click with no wait, so these refusals come on the click
      // itself. The passing row is last because after it the register screen is finishing.
      if (c[2].isEmpty()) Backend.until(register::isFinishing);
      else assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
    }
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The dashed number fails the login screen's format check while the password field is still
    // empty.
    type(login, R.id.et_username, "137-0000-2222");
    click(login, R.id.btn_login);
    assertEquals("手机号或邮箱格式不正确", ShadowToast.getTextOfLatestToast());
    type(login, R.id.et_username, "13700002222");
    // Six characters fails the login password rule, the same more-than-six limit the register rows
    // show.
    type(login, R.id.et_password, "123456");
    click(login, R.id.btn_login);
    assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void wechatSignIn() {
    accounts().logout();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // With no token in the Wechat platform's store yet, the tap ends in an authorization-error
    // toast.
    click(login, R.id.btn_login_wechat);
    toast("授权错误");
    Platform wechat = ShareSDK.getPlatform("Wechat");
    // Seeds ShareSDK's Wechat platform store with the token, union id, nickname and icon that the
    // app's third-party login reads.
    wechat.getDb().put("token", "t1");
    wechat.getDb().put("unionid", "u-wechat-1");
    wechat.getDb().put("nickname", "微信同学");
    wechat.getDb().put("icon", "http://img/1");
    Platform.clientValid = true;
    // Both clientValid and the token are static ShareSDK state shared with later tests, so finally
    // puts them back even if the wait fails.
    try {
      click(login, R.id.btn_login_wechat);
      Backend.until(login::isFinishing);
    } finally {
      Platform.clientValid = false;
      wechat.getDb().put("token", null);
    }
    assertEquals("微信同学", accounts().getUser().getNickName());
    String uid = accounts().getUser().getId();
    // The server keeps the third-party identity as the platform name and union id joined by a
    // colon.
    assertEquals("Wechat:u-wechat-1", Backend.server.users.get(uid).get("third").getAsString());
  }

  @Test
  public void signOutFromSettings() {
    signIn();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    click(settings, R.id.rl_action_logout);
    // Logout is behind a confirmation dialog. confirm presses its positive button and idles the
    // looper, so the signed-out state and the hidden user block can be checked at once.
    confirm(dialog("退出后将无法使用部分功能，确定要退出吗？"));
    assertFalse(accounts().isAuth());
    assertEquals(View.GONE, settings.findViewById(R.id.ll_user).getVisibility());
  }

  @Test
  public void switchAccountOpensLoginStillSignedIn() {
    signIn();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // Switching accounts only starts the login screen; the current session stays until another
    // sign-in happens.
    click(settings, R.id.rl_action_change_user);
    Intent next = shadowOf(settings).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(accounts().isAuth());
  }

  static MainActivity myTab() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The tab bar's layout holds the tab views; the third of them opens the profile tab.
    MTabBarLayout bar = main.findViewById(R.id.tab_bar_main);
    ((ViewGroup) bar.getTabLayout().getChildAt(0)).getChildAt(2).performClick();
    // The profile views are looked up only after this wait, since they are not found right after
    // the tap.
    Backend.until(() -> main.findViewById(R.id.tv_user_name) != null);
    return main;
  }

  @Test
  public void myTabShowsProfileSummary() {
    JsonObject user = signIn();
    String uid = user.get("uid").getAsString();
    // Edits made before the tab opens reach the profile request. A vip_time of 4,100,000,000
    // seconds lies far beyond the current epoch second, which the screen shows as permanent VIP.
    user.addProperty("coin", 30);
    user.addProperty("vip_time", 4_100_000_000L);
    // collections maps a uid to a set of post ids; adding "1" gives a collection count of 1.
    Backend.server.collections.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add("1");
    MainActivity main = myTab();
    Backend.until(() -> text(main, R.id.tv_my_gold).equals("30") && text(main, R.id.tv_my_collect).equals("1"));
    assertEquals(user.get("user_nickname").getAsString(), text(main, R.id.tv_user_name));
    assertEquals("尊贵的永久VIP用户", text(main, R.id.tv_vip));
  }

  @Test
  public void myCollections() {
    String uid = signIn().get("uid").getAsString();
    Backend.server.collections.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add("1");
    MainActivity main = myTab();
    // The collection entry starts CollectionActivity; building it from the captured intent keeps
    // the intent's extras.
    click(main, R.id.ll_header_action_collection);
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
    CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class, next).setup().get();
    RecyclerView rows = list.findViewById(R.id.rv_main);
    // The server's item 1 shows up in the list by its title.
    Backend.until(() -> find(rows, "函数入门") != null);
    assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
  }

  @Test
  public void guestMyTabAndCreatorAskForSignIn() {
    accounts().logout();
    MainActivity main = myTab();
    assertEquals("点击登录/注册", text(main, R.id.tv_user_name));
    assertEquals("0", text(main, R.id.tv_my_gold));
    // When signed out, the creator entry toasts a sign-in request and starts the login screen.
    click(main, R.id.ll_header_action_creator);
    assertEquals("您还没有登录，请先去登录账号！", ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
