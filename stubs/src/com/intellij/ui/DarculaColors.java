// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the dark theme colours.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color RED = new Color(0xBC3F3C);
}
