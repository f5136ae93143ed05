// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): marks the kind of a translated string.
package com.intellij.openapi.util;

public interface NlsContexts {
  @interface NotificationTitle {
  }

  @interface NotificationContent {
  }

  @interface Label {
  }
}
