package com.obreto.text;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.GridLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Asks how to activate the product: with a licence, for free or for a trial. */
final class ActivationDialog extends DialogWrapper {
  private ActivationSession session;

  ActivationDialog(Context context) {
    super(true);
  }

  @Override
  public void init() {
    super.init();
  }

  ActivationSession getSession() {
    return session;
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new GridLayout(0, 1));
    ButtonGroup group = new ButtonGroup();
    for (ActivationSession choice : ActivationSession.values()) {
      JRadioButton button = new JRadioButton(choice.name());
      button.addActionListener(e -> session = choice);
      group.add(button);
      panel.add(button);
    }
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> close(OK_EXIT_CODE));
    panel.add(ok);
    return panel;
  }
}
