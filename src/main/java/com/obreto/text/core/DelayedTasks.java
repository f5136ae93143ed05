package com.obreto.text.core;

import com.intellij.util.concurrency.AppExecutorUtil;
import java.util.concurrent.TimeUnit;

/** Runs tasks later, on the application's scheduler. */
public final class DelayedTasks {
  public static void schedule(long delayMs, long key, Runnable task) {
    AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMs, TimeUnit.MILLISECONDS);
  }
}
