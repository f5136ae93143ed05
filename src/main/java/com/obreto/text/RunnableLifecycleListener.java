package com.obreto.text;

import com.intellij.ide.AppLifecycleListener;

/** Runs its task when the application has started. */
final class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable task;

  RunnableLifecycleListener(Runnable task) {
    this.task = task;
  }

  @Override
  public void appStarted() {
    task.run();
  }
}
