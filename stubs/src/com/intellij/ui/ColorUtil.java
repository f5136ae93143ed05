// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): colour helpers.
package com.intellij.ui;

import java.awt.Color;

public final class ColorUtil {
  public static String toHex(Color color) {
    return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }
}
