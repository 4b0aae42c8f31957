package com.bradevia.shuxue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.net.api.AccountManager;
import app.ui.HttpClient;
import app.net.request.ApiResult;
import framework.core.ActivityContext;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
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

  /** Each test begins as a new install: the app's HTTP client, and with it its cache, is made anew. */
  @Before
  public void newInstall() throws Exception {
    Field client = HttpClient.class.getDeclaredField("instance");
    client.setAccessible(true);
    client.set(null, null);
  }

  /** Signs a new account up on the server and in, through the app's own AccountManager; gives its id. */
  public static String signIn(Context context) {
    String name = "139" + (10000000 + server.users.size());
    AccountManager accounts = AccountManager.create(new ActivityContext(context));
    ApiResult[] result = new ApiResult[1];
    accounts.resetPassword(name, "secret12", "secret12", "", r -> result[0] = r);
    until(() -> result[0] != null);
    result[0] = null;
    accounts.login(name, "secret12", r -> result[0] = r);
    until(() -> result[0] != null);
    if (!result[0].isSuccess()) throw new AssertionError(result[0].getMessage());
    return accounts.getUser().getId();
  }

  /** The app's HTTP client answers the same GET from its cache for one second: lets that second pass. */
  public static void cacheExpires() throws InterruptedException {
    Thread.sleep(1100);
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
