package com.obreto.text;

import com.n.O.O.reflect.Account;
import java.util.function.Supplier;

/** The product selected in the list of the plug-in licence settings. */
final class PanelSelectionHandler implements Supplier<Account> {
  private final PluginSettingsPanel panel;

  PanelSelectionHandler(PluginSettingsPanel panel) {
    this.panel = panel;
  }

  @Override
  public Account get() {
    return panel.pluginList.getSelectedValue();
  }
}
