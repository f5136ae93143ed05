// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the list colours of the Swing look and feel.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.UIManager;

public final class UIUtil {
  public static Color getListBackground() {
    return UIManager.getColor("List.background");
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? UIManager.getColor("List.selectionBackground") : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }
}
