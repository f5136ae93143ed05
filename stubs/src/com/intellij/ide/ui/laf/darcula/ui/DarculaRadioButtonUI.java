// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the radio button look of the dark theme.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class DarculaRadioButtonUI extends MetalRadioButtonUI {
  public Rectangle getTextRect(AbstractButton button) {
    return new Rectangle(getDefaultIcon().getIconWidth() + button.getIconTextGap(), 0, 0, 0);
  }
}
