// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a balloon notification.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final List<NotificationAction> actions = new ArrayList<>();

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public void expire() {
    NotificationsManager.getNotificationsManager().remove(this);
  }
}
