package com.obreto.text;

import com.intellij.ide.BrowserUtil;
import com.intellij.notification.NotificationAction;
import com.n.O.O.reflect.NotificationActionSpec;

/** A notification action read from XML: the address it opens and its caption. */
record ActionPair(String target, String caption) implements NotificationActionSpec {
  @Override
  public NotificationAction createAction() {
    return new NotificationAction(caption, () -> BrowserUtil.browse(target));
  }
}
