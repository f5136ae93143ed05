// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a message dialog with named buttons; show() answers the chosen button's text.
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.JOptionPane;

public final class MessageDialogBuilder {
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Object project, Component parent) {
      int choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null,
                                                buttons, buttons[0]);
      return choice < 0 ? null : buttons[choice];
    }
  }
}
