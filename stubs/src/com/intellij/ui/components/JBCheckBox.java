// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a JCheckBox with an icon after its text.
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  public JBCheckBox(String text) {
    super(text);
  }

  public void setTextIcon(Icon icon) {
    setIcon(icon);
  }
}
