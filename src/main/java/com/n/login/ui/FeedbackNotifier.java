package com.n.login.ui;

import com.n.O.O.reflect.Listener;
import com.n.plugin.login.api.FeedbackClient;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The status of a feedback request sent through a feedback client, and where its result goes. */
public final class FeedbackNotifier implements Notifier {
  private final FeedbackClient client;
  private final Listener sender;
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private volatile String status;
  private volatile FutureCallback callback;

  public FeedbackNotifier(FeedbackClient client, Listener sender) {
    this.client = client;
    this.sender = sender;
  }

  @Override
  public void showStatus(boolean initial, String message, long key) {
    status = message;
    listeners.forEach(Runnable::run);
  }

  @Override
  public void setResultCallback(FutureCallback callback, long key) {
    this.callback = callback;
  }

  @Override
  public void addListener(Runnable listener, long key) {
    listeners.add(listener);
  }
}
