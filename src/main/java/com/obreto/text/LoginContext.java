package com.obreto.text;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.n.O.O.reflect.Account;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The licensing dialog: the plug-in licence settings, with their status line under them. */
final class LoginContext extends DialogWrapper implements StatusSink {
  private final PluginSettingsPanel settings;
  private final JLabel status = new JLabel();

  LoginContext(long key, Context context) {
    super(true);
    settings = new PluginSettingsPanel((short) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48), context, this);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(settings, BorderLayout.CENTER);
    panel.add(status, BorderLayout.SOUTH);
    return panel;
  }

  /** Shows the dialog. */
  void login(long key) {
    show();
  }

  /** The licence panel of the product. */
  ConfigTokens login(Account account, long key) {
    return settings.getPanel(key, account);
  }

  @Override
  public void updateState(short keyHigh, int keyMiddle, int keyLow, boolean allLicensed) {
    status.setIcon(allLicensed ? null : Messages.getErrorIcon());
  }

  @Override
  public void setStatusText(String text) {
    status.setText(text);
  }
}
