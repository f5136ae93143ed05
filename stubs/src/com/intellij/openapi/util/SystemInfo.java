// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the operating system.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
}
