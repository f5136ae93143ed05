package com.obreto.text;

import java.util.function.Consumer;

/** Shows the plug-in licence settings again when the status changes. */
final class PanelRefreshListener implements Consumer<String> {
  private final PluginSettingsPanel panel;

  PanelRefreshListener(PluginSettingsPanel panel, Context context) {
    this.panel = panel;
  }

  @Override
  public void accept(String status) {
    panel.revalidate();
    panel.repaint();
  }
}
