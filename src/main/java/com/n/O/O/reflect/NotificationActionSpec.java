package com.n.O.O.reflect;

import com.intellij.notification.NotificationAction;

/** An action of a notification given as XML. */
public interface NotificationActionSpec {
  NotificationAction createAction();
}
