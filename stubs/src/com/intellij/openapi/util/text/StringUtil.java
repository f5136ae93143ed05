// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.isBlank();
  }

  public static String stripHtml(String html, String breaks) {
    return html.replaceAll("(?i)<br\\s*/?>", breaks).replaceAll("<[^>]*>", "");
  }
}
