package com.n.login.ui;

/** Shows the status of a login or feedback request and tells its listeners when it changes. */
public interface Notifier {
  void showStatus(boolean initial, String message, long key);

  void setResultCallback(FutureCallback callback, long key);

  void addListener(Runnable listener, long key);
}
