// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a JScrollPane.
package com.intellij.ui.components;

import java.awt.Component;
import javax.swing.JScrollPane;

public class JBScrollPane extends JScrollPane {
  public JBScrollPane(Component view) {
    super(view);
  }
}
