package com.obreto.text;

import com.intellij.openapi.application.Application;

/** Told once the application is ready, or that it was disposed before. */
public interface AppReadyListener {
  void onReady(Application application);

  default void onDisposed() {
  }
}
