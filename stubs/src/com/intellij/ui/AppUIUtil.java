// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the application icon (a plain square here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.DARK_GRAY);
    g.fillRect(0, 0, size, size);
    g.dispose();
    return new ImageIcon(image);
  }
}
