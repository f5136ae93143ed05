// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): an action shown on a notification.
package com.intellij.notification;

public final class NotificationAction {
  private final String text;
  private final Runnable action;

  public NotificationAction(String text, Runnable action) {
    this.text = text;
    this.action = action;
  }
}
