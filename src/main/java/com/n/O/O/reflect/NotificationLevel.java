package com.n.O.O.reflect;

import com.intellij.notification.NotificationType;

/** The level of a notification given as XML. */
public enum NotificationLevel {
  ERR, WARN, INFO;

  public NotificationType toNotificationType() {
    return switch (this) {
      case ERR -> NotificationType.ERROR;
      case WARN -> NotificationType.WARNING;
      case INFO -> NotificationType.INFORMATION;
    };
  }
}
