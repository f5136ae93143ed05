// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the host's message bundle; keys it does not hold are formatted as they are.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  public static String message(String key, Object... params) {
    return MessageFormat.format(key, params);
  }
}
