// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a JTextField with a text shown while it is empty.
package com.intellij.ui.components;

import java.awt.Graphics;
import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public JBTextField(int columns) {
    super(columns);
  }

  public StatusText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty() && emptyText.text != null) g.drawString(emptyText.text, getInsets().left, getHeight() / 2 + 4);
  }

  public static final class StatusText {
    private String text;

    public void setText(String text) {
      this.text = text;
    }
  }
}
