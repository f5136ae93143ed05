package com.n.login.ui;

import com.app.license.core.notify.NotifierImpl;
import com.n.O.O.reflect.Listener;
import com.n.plugin.login.api.FeedbackClient;
import java.util.List;

/** The notifier of a feedback request that a feedback client sends for the given sender. */
public final class FeedbackNotifier extends NotifierImpl {
  public FeedbackNotifier(FeedbackClient client, Listener sender) {
    super(List.of(), sender);
  }
}
