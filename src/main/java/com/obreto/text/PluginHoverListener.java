package com.obreto.text;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import javax.swing.JList;

/** Shows the full name of the product under the mouse as the list's tool tip. */
final class PluginHoverListener extends MouseMotionAdapter {
  private final JList<?> list;
  private final PluginListModel model;

  PluginHoverListener(PluginSettingsPanel panel, JList<?> list, PluginListModel model) {
    this.list = list;
    this.model = model;
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    int index = list.locationToIndex(e.getPoint());
    list.setToolTipText(index < 0 ? null : model.getAccount(0, index).getDisplayName());
  }
}
