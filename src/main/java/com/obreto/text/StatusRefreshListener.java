package com.obreto.text;

import com.intellij.openapi.diagnostic.Logger;
import com.n.login.ui.Notifier;
import java.util.function.Consumer;

/** Writes each new status of the notifier to the log. */
final class StatusRefreshListener implements Consumer<String> {
  private static final Logger LOG = Logger.getInstance(StatusRefreshListener.class);

  StatusRefreshListener(Notifier notifier) {
  }

  @Override
  public void accept(String status) {
    LOG.info("licence status: " + status);
  }
}
