package com.ui.widgets;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A card of a settings step: a header, the content, its actions and a footer, those that are there. */
final class AuthCardPanel extends JPanel {
  AuthCardPanel(JComponent content, JComponent actions, JComponent header, JComponent footer, boolean bordered) {
    super(new BorderLayout());
    setOpaque(false);
    if (bordered) setBorder(BorderFactory.createEtchedBorder());
    if (header != null) add(header, BorderLayout.NORTH);
    JPanel body = new JPanel(new BorderLayout());
    body.setOpaque(false);
    body.add(content, BorderLayout.CENTER);
    body.add(actions, BorderLayout.SOUTH);
    add(body, BorderLayout.CENTER);
    if (footer != null) add(footer, BorderLayout.SOUTH);
  }
}
