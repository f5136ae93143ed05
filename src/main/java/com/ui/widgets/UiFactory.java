package com.ui.widgets;

import com.intellij.ui.components.JBPanel;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;

/** Builds the components of the licensing screens. */
final class UiFactory {
  static JBPanel newPanel() {
    JBPanel panel = new JBPanel();
    panel.setOpaque(false);
    return panel;
  }

  static JBPanel newPanelWithLayout(LayoutManager layout) {
    JBPanel panel = newPanel();
    panel.setLayout(layout);
    return panel;
  }

  static void makeTransparent(JComponent component) {
    component.setOpaque(false);
  }

  static JRadioButton createRadioButton(String text) {
    JRadioButton button = new JRadioButton(text);
    button.setOpaque(false);
    return button;
  }

  static JCheckBox createCheckBox(String text) {
    JCheckBox box = new JCheckBox(text);
    box.setOpaque(false);
    return box;
  }

  static JButton createButton(String text) {
    return new JButton(text);
  }

  /** A button drawn as a link. */
  static JButton createExternalLink(short keyHigh, int keyMiddle, int keyLow) {
    JButton link = new JButton();
    link.setBorderPainted(false);
    link.setContentAreaFilled(false);
    return link;
  }

  /** The components, those that are there, side by side. */
  static JComponent createRow(long key, JComponent... components) {
    JBPanel row = newPanelWithLayout(new FlowLayout(FlowLayout.LEADING, 8, 0));
    for (JComponent component : components) {
      if (component != null) row.add(component);
    }
    return row;
  }

  static JEditorPane createHtmlPane(String html, Font font, long key) {
    JEditorPane pane = new JEditorPane("text/html", html);
    pane.setEditable(false);
    pane.setOpaque(false);
    pane.setFont(font);
    return pane;
  }

  /** A card with the content above its actions. */
  static AuthCardPanel createPanelComponent(String kind, Object session, long key, JBPanel content, JComponent actions,
                                            JComponent header, JComponent footer, boolean bordered) {
    return new AuthCardPanel(content, actions, header, footer, bordered);
  }

  /** A badge with the text in it. */
  static Icon createTextIcon(String text) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.GRAY);
        g.drawRoundRect(x, y, getIconWidth() - 1, getIconHeight() - 1, 6, 6);
        g.drawString(text, x + 4, y + getIconHeight() - 4);
      }

      @Override
      public int getIconWidth() {
        return 8 + 7 * text.length();
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };
  }
}
