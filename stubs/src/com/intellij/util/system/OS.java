// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the operating system family.
package com.intellij.util.system;

public enum OS {
  Windows, macOS, Linux, Other;

  public static final OS CURRENT = detect(System.getProperty("os.name"));

  private static OS detect(String name) {
    if (name.startsWith("Windows")) return Windows;
    if (name.startsWith("Mac")) return macOS;
    if (name.startsWith("Linux")) return Linux;
    return Other;
  }
}
