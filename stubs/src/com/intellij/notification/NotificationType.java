// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the kinds of notification.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
