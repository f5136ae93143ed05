// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): string helpers.
package com.intellij.openapi.util.text;

import java.util.Locale;

public final class Strings {
  public static String toLowerCase(String s) {
    return s.toLowerCase(Locale.ROOT);
  }
}
