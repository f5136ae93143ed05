package com.obreto.text;

import com.n.login.ui.Notifier;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows the status that the notifier reports, under the product list. */
final class AccountStatusPanel extends JPanel {
  AccountStatusPanel(long key, Notifier notifier) {
    super(new BorderLayout());
    JLabel status = new JLabel();
    add(status, BorderLayout.CENTER);
    notifier.addListener(status::setText, key);
  }
}
