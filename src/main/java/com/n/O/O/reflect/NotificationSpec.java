package com.n.O.O.reflect;

import java.util.Collection;

/** A notification given as XML: its level, title, content and actions. */
public interface NotificationSpec {
  NotificationLevel level();

  String title();

  String content();

  Collection<? extends NotificationActionSpec> actions();
}
