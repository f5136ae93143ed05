// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the application life-cycle events.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

  default void appStarted() {
  }
}
