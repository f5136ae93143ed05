package com.ui.widgets;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Sends the licence server address to the session whenever the user edits it. */
final class ServerFieldListener implements DocumentListener {
  private final LicenseServerPanel panel;

  ServerFieldListener(LicenseServerPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.sendQuery(panel.serverField.getText(), (short) 0, 0, 0);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.sendQuery(panel.serverField.getText(), (short) 0, 0, 0);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
