package com.dalvarel.plugin.ui.accounts;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A list row with the header of its group above it. */
final class HeaderPanel extends JPanel {
  HeaderPanel(PluginListRenderer renderer, LayoutManager layout) {
    super(layout);
    setOpaque(false);
  }
}
