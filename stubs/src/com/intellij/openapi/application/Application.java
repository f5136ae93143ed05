// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the running application.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

public class Application {
  private final MessageBus messageBus = new MessageBus();
  private volatile boolean disposed;

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public boolean isDisposed() {
    return disposed;
  }

  public void dispose() {
    disposed = true;
  }
}
