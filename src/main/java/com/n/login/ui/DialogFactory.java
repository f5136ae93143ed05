package com.n.login.ui;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The login and feedback dialog: it shows the status that its notifier reports. */
final class DialogFactory extends DialogWrapper {
  private final JLabel status = new JLabel();

  DialogFactory(Notifier notifier, LoginContext context, String versionName, long key) {
    super(true);
    notifier.addListener(status::setText, key);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(status, BorderLayout.SOUTH);
    return panel;
  }
}
