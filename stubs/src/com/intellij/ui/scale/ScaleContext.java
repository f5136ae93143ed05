// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the screen scale (always 1 here).
package com.intellij.ui.scale;

public final class ScaleContext {
  public static ScaleContext create() {
    return new ScaleContext();
  }
}
