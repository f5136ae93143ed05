// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a colour with a light and a dark variant (the light one is used).
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static Color background() {
    return UIManager.getColor("Panel.background");
  }

  public static Color border() {
    return Color.GRAY;
  }

  public static JBColor namedColor(String name, JBColor defaultColor) {
    Color color = UIManager.getColor(name);
    return color == null ? defaultColor : new JBColor(color, color);
  }
}
