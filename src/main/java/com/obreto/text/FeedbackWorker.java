package com.obreto.text;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of the licensing plug-in; a new one expires those it repeats. */
final class FeedbackWorker extends Notification {
  FeedbackWorker(short keyHigh, String title, int keyMiddle, String content, int keyLow, NotificationType type) {
    super(FeedbackWorker.class.getName(), title, content, type);
  }
}
