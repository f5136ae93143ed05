package com.obreto.text;

import com.intellij.openapi.application.Application;
import java.util.function.Consumer;

/** Hands the ready application to the handler, or runs the other listener when it was disposed. */
final class ConsumerRunnableListener implements AppReadyListener {
  private final Consumer<? super AppReadyEvent> handler;
  private final Runnable onDisposed;

  ConsumerRunnableListener(Consumer<? super AppReadyEvent> handler, Runnable onDisposed) {
    this.handler = handler;
    this.onDisposed = onDisposed;
  }

  @Override
  public void onReady(Application application) {
    handler.accept(new AppReadyEvent(application));
  }

  @Override
  public void onDisposed() {
    onDisposed.run();
  }
}
