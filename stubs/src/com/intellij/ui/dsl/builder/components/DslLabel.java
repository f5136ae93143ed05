// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a read-only HTML label.
package com.intellij.ui.dsl.builder.components;

import javax.swing.JEditorPane;

public class DslLabel extends JEditorPane {
  public DslLabel(DslLabelType type) {
    setContentType("text/html");
    setEditable(false);
    setOpaque(false);
  }
}
