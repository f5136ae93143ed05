// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the environment of the process.
package com.intellij.util;

public final class EnvironmentUtil {
  public static String getValue(String name) {
    return System.getenv(name);
  }
}
