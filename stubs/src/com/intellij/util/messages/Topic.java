// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a message bus topic.
package com.intellij.util.messages;

public final class Topic<L> {
  public Topic(Class<L> listenerClass) {
  }
}
