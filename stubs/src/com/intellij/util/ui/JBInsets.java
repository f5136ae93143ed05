// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): scaled insets.
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
