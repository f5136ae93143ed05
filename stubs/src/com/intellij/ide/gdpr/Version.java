// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the version of an accepted document.
package com.intellij.ide.gdpr;

public record Version(int major, int minor) {
  public static final Version UNKNOWN = new Version(-1, -1);

  public boolean isUnknown() {
    return major < 0;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
