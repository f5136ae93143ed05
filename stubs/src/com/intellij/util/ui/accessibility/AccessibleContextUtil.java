// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): accessibility helpers.
package com.intellij.util.ui.accessibility;

public final class AccessibleContextUtil {
  public static String combineAccessibleStrings(String first, String separator, String second) {
    return first + separator + second;
  }
}
