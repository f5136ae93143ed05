package com.ui.widgets;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** The parts of a list of choices. */
final class ChoiceListPanel {
  static JSeparator createSeparator(boolean horizontal) {
    return new JSeparator(horizontal ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL);
  }
}
