package com.n.login.ui;

import java.util.function.Consumer;

/** Shows the status of a login or feedback request and hands each new status to its listeners. */
public interface Notifier {
  void showStatus(boolean initial, String message, long key);

  void setResultCallback(FutureCallback callback, long key);

  void addListener(Consumer<String> listener, long key);
}
