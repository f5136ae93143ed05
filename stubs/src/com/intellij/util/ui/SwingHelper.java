// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): Swing helpers.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
