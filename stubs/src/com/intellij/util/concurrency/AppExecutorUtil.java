// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the application thread pools.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, r -> {
    Thread thread = new Thread(r, "ApplicationPool");
    thread.setDaemon(true);
    return thread;
  });

  public static ExecutorService getAppExecutorService() {
    return POOL;
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return POOL;
  }
}
