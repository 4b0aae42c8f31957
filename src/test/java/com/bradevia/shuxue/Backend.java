package com.bradevia.shuxue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.net.api.AccountManager;
import app.net.request.ApiResult;
import framework.core.ActivityContext;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import server.Server;

/** The stand-in backend, started once and set as the app's base address before the app loads its URLs. */
public final class Backend {
  public static Server server;

  public static Server start() throws Exception {
    if (server == null) {
      server = Server.start(0);
      System.setProperty("shuxue.baseUrl", server.base);
    }
    return server;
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
