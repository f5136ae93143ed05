package com.obreto.text;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;
import com.n.O.O.reflect.Account;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** Shows the licence panel of the first product that is checked among the plug-ins that need a licence. */
final class PluginCheckboxAction implements ActionListener {
  private final PluginSettingsPanel panel;
  private final List<IdeaPluginDescriptor> plugins;
  private final List<JBCheckBox> checkboxes;

  PluginCheckboxAction(PluginSettingsPanel panel, List<IdeaPluginDescriptor> plugins, List<JBCheckBox> checkboxes) {
    this.panel = panel;
    this.plugins = plugins;
    this.checkboxes = checkboxes;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    for (int i = 0; i < checkboxes.size(); i++) {
      if (!checkboxes.get(i).isSelected()) continue;
      String code = plugins.get(i).getProductCode();
      for (Account account : panel.pluginSource.getAccounts()) {
        if (code.equals(account.getProductCode())) {
          panel.pluginList.setSelectedValue(account, true);
          return;
        }
      }
    }
  }
}
