// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): plug-in logos (a plain drawn square with the first letter of the name here).
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PluginLogoApi {
  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object scale) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.LIGHT_GRAY);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.BLACK);
    g.drawString(descriptor.getName().substring(0, 1), width / 3, height * 2 / 3);
    g.dispose();
    return new ImageIcon(image);
  }
}
