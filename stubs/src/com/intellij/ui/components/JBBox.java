// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a Box.
package com.intellij.ui.components;

import javax.swing.Box;

public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(javax.swing.BoxLayout.X_AXIS);
  }
}
