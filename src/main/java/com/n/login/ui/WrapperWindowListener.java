package com.n.login.ui;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the dialog's window cancels the dialog. */
final class WrapperWindowListener extends WindowAdapter {
  private final DialogWrapper dialog;

  WrapperWindowListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.close(DialogWrapper.CANCEL_EXIT_CODE);
  }
}
