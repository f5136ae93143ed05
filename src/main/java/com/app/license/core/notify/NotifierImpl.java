package com.app.license.core.notify;

import com.n.login.ui.FutureCallback;
import com.n.login.ui.Notifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands each new status to the listeners, and keeps the callback that the request's result goes to. */
public class NotifierImpl implements Notifier {
  private final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();
  private volatile FutureCallback callback;

  public NotifierImpl(List<?> products, Object owner) {
  }

  @Override
  public void showStatus(boolean initial, String message, long key) {
    listeners.forEach(listener -> listener.accept(message));
  }

  @Override
  public void setResultCallback(FutureCallback callback, long key) {
    this.callback = callback;
  }

  @Override
  public void addListener(Consumer<String> listener, long key) {
    listeners.add(listener);
  }
}
