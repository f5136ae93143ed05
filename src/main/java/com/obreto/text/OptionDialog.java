package com.obreto.text;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/** A message with a choice of options; the exit code is the index of the option chosen, or -1. */
final class OptionDialog {
  private final Component parent;
  private final String title;
  private final String message;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  private int exitCode = -1;

  OptionDialog(Component parent, String title, String message, String[] options, int defaultOption, Icon icon) {
    this.parent = parent;
    this.title = title;
    this.message = message;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  void show() {
    exitCode = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon,
                                            options, options.length > defaultOption ? options[defaultOption] : null);
  }

  int getExitCode() {
    return exitCode;
  }
}
