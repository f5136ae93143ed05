// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the theme fonts.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public final class JBFont {
  public static Font medium() {
    Font font = UIManager.getFont("Label.font");
    return font.deriveFont(font.getSize2D() - 1f);
  }
}
