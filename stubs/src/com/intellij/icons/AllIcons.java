// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the platform icons (plain drawn shapes here).
package com.intellij.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  public static final class Plugins {
    public static final Icon PluginLogo = new Shape(Color.BLUE, 40);
    public static final Icon Disabled = new Shape(Color.GRAY, 16);
  }

  private record Shape(Color color, int size) implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(color);
      g.fillOval(x, y, size, size);
    }

    @Override
    public int getIconWidth() {
      return size;
    }

    @Override
    public int getIconHeight() {
      return size;
    }
  }
}
