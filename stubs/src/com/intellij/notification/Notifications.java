// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): shows a notification: it is printed and kept until it expires.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().add(notification);
      System.out.println("notification [" + notification.getType() + "] " + notification.getTitle() + ": " + notification.getContent());
    }
  }
}
