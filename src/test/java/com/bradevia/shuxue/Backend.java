package com.bradevia.shuxue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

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
