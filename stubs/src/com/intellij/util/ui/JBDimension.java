// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a scaled dimension.
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
