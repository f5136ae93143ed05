// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the animated busy icon (a still one here).
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AnimatedIcon {
  public static final class Default implements Icon {
    public static final Default INSTANCE = new Default();

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.drawOval(x + 1, y + 1, 13, 13);
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }
  }
}
