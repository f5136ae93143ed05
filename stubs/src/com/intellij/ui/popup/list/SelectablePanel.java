// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a panel that paints a rounded selection background.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color selectionColor;
  private int selectionArc;
  private Insets selectionInsets = new Insets(0, 0, 0, 0);

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) {
    selectionColor = color;
  }

  public void setSelectionArc(int arc) {
    selectionArc = arc;
  }

  public void setSelectionInsets(Insets insets) {
    selectionInsets = insets;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (selectionColor != null) {
      g.setColor(selectionColor);
      g.fillRoundRect(selectionInsets.left, selectionInsets.top, getWidth() - selectionInsets.left - selectionInsets.right,
                      getHeight() - selectionInsets.top - selectionInsets.bottom, selectionArc, selectionArc);
    }
  }
}
