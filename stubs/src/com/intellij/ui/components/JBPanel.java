// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a JPanel.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
