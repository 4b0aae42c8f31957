package com.bradevia.shuxue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.net.api.AccountManager;
import app.ui.HttpClient;
import app.net.request.ApiResult;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import framework.core.ActivityContext;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.Server;

/** Base of the tests that talk to the stand-in backend. */
public abstract class Backend {
  public static Server server;

  /** Started once, and set as the app's base address before the app loads its URLs. */
  @BeforeClass
  public static void start() throws Exception {
    if (server == null) {
      server = Server.start(0);
      System.setProperty("shuxue.baseUrl", server.base);
    }
  }

  /**
   * Each test begins as a new install: the app's HTTP client, and with it its cache, is made anew, and the
   * file provider forgets the folders of an earlier test (Robolectric gives each test its own).
   */
  @Before
  public void newInstall() throws Exception {
    Field client = HttpClient.class.getDeclaredField("instance");
    client.setAccessible(true);
    client.set(null, null);
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
  }

  /** Signs a new account up on the server and in, through the app's own AccountManager; gives its id. */
  public static String signIn(Context context) {
    String name = "139" + (10000000 + server.users.size());
    AccountManager accounts = AccountManager.create(new ActivityContext(context));
    ApiResult[] result = new ApiResult[1];
    accounts.signUp(name, "secret12", "secret12", "", r -> result[0] = r);
    until(() -> result[0] != null);
    result[0] = null;
    accounts.login(name, "secret12", r -> result[0] = r);
    until(() -> result[0] != null);
    if (!result[0].isSuccess()) throw new AssertionError(result[0].getMessage());
    return accounts.getUser().getId();
  }

  /** The query strings (args decrypted) of the requests to path while body runs; the server answers them as usual. */
  public static List<String> queries(String path, Runnable body) throws Exception {
    Method handle = Server.class.getDeclaredMethod("handle", HttpExchange.class);
    handle.setAccessible(true);
    List<String> seen = Collections.synchronizedList(new ArrayList<>());
    HttpContext spy = server.http.createContext(path, ex -> {
      String query = String.valueOf(ex.getRequestURI().getRawQuery());
      try {
        seen.add(query.startsWith("args=") ? Server.decrypt(query.substring(5), "") : query);
        handle.invoke(server, ex);
      } catch (Exception e) {
        throw new IOException(e);
      }
    });
    try {
      body.run();
    } finally {
      server.http.removeContext(spy);
    }
    return seen;
  }

  /** The app's HTTP client answers the same GET from its cache for one second: lets that second pass. */
  public static void cacheExpires() throws InterruptedException {
    Thread.sleep(1100);
  }

  /** The app's AccountManager. */
  public static AccountManager accounts() {
    return AccountManager.create(new ActivityContext(RuntimeEnvironment.getApplication()));
  }

  /** The first shown TextView under root whose text is text, or null. */
  public static View find(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      View found = find(((ViewGroup) root).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /** The first shown TextView of the activity whose text is text, or null. */
  public static View find(Activity a, String text) {
    return find(a.getWindow().getDecorView(), text);
  }

  /** Taps the control showing this text under root (the text itself or the nearest clickable box around it). */
  public static void click(View root, String text) {
    View v = find(root, text);
    if (v == null) throw new AssertionError("nothing shows " + text);
    while (!v.isClickable()) v = (View) v.getParent();
    v.performClick();
  }

  /** Taps the control of the activity showing this text. */
  public static void click(Activity a, String text) {
    click(a.getWindow().getDecorView(), text);
  }

  /** Taps the view with id. */
  public static void click(Activity a, int id) {
    a.findViewById(id).performClick();
  }

  /** Types text into the EditText with id. */
  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** The text of the TextView with id. */
  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The texts of the shown TextViews under v, in order. */
  public static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v == null || !v.isShown()) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    return out;
  }

  /** The view with id in the list row that shows text, once the row is there. */
  public static View inRow(Activity a, String text, int id) {
    until(() -> find(a, text) != null);
    View v = find(a, text);
    while (v.findViewById(id) == null) v = (View) v.getParent();
    return v.findViewById(id);
  }

  /** A finger drag on v from one height to another, in steps. */
  public static void drag(View v, float from, float to) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
    for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, to, 0));
  }

  /** Waits for a toast showing text. */
  public static void toast(String text) {
    until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** The text on the clipboard. */
  public static String clipboard() {
    ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    return clip.getPrimaryClip().getItemAt(0).getText().toString();
  }

  /** Waits until the latest alert dialog shows message; gives it. */
  public static AlertDialog dialog(String message) {
    until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** Presses the dialog's positive button and lets the main looper run. */
  public static void confirm(AlertDialog dialog) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
  }

  /** Lets time pass on the main looper (HTTP answers, timers) until done holds, for ten seconds at most. */
  public static void until(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
