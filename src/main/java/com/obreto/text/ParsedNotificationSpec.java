package com.obreto.text;

import com.n.O.O.reflect.NotificationActionSpec;
import com.n.O.O.reflect.NotificationLevel;
import com.n.O.O.reflect.NotificationSpec;
import java.util.List;

/** A notification read from XML; its title is the one the XML gives, else the one it was sent with. */
record ParsedNotificationSpec(NotificationLevel level, String parsedTitle, String fallbackTitle, String content,
                              List<? extends NotificationActionSpec> actions) implements NotificationSpec {
  @Override
  public String title() {
    return parsedTitle != null ? parsedTitle : fallbackTitle;
  }
}
