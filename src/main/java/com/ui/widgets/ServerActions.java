package com.ui.widgets;

import com.app.core.plugin.license.model.TextValue;
import com.dalvarel.session.LicenseListener;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

/** The licence server values that the licence-server card edits: the address, its test and its reload. */
final class ServerActions {
  private static final Map<Object, String> VALUES = new ConcurrentHashMap<>();

  static void update(long key, Object property, TextValue value) {
    VALUES.put(property, value.text());
  }

  /** Connects to the licence server address that was entered. */
  static CompletionStage<Void> testConnection(long key) {
    String address = VALUES.get(LicenseListener.SERVER_URL);
    return CompletableFuture.runAsync(() -> {
      try {
        URI.create(address).toURL().openConnection().connect();
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }

  /** Forgets the values entered, so that they are read again. */
  static void reload(long key) {
    VALUES.clear();
  }
}
