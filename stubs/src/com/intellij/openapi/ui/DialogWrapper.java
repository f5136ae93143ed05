// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a dialog shown in a JDialog; its content is the panel that createCenterPanel() builds.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Unlike the platform's DialogWrapper, which adds OK and Cancel buttons below the center panel,
 * this stub shows only the panel that createCenterPanel() returns, and it ignores canBeParent.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog();
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
  }

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void pack() {
    dialog.pack();
  }

  public Dimension getSize() {
    return dialog.getSize();
  }

  public Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public Window getWindow() {
    return dialog;
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }
}
