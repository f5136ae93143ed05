// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): style sheets from CSS text.
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public final class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }

  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet sheet = new StyleSheet();
    sheet.addRule(css);
    return sheet;
  }
}
