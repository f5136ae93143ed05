// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): message dialogs, shown with JOptionPane.
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class Messages {
  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon);
  }

  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon,
                                        options, options.length > defaultOption ? options[defaultOption] : null);
  }
}
