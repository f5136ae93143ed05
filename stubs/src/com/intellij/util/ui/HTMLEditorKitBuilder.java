// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): builds an HTML editor kit with a given style sheet.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public final class HTMLEditorKitBuilder {
  private StyleSheet styleSheet;

  public HTMLEditorKitBuilder withStyleSheet(StyleSheet styleSheet) {
    this.styleSheet = styleSheet;
    return this;
  }

  public HTMLEditorKit build() {
    HTMLEditorKit kit = new HTMLEditorKit();
    StyleSheet sheet = new StyleSheet();
    if (styleSheet != null) sheet.addStyleSheet(styleSheet);
    kit.setStyleSheet(sheet);
    return kit;
  }
}
