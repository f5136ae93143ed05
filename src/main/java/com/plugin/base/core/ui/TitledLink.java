package com.plugin.base.core.ui;

import com.intellij.ide.BrowserUtil;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;

/** A link with a title that opens its address in the browser. */
public class TitledLink extends JLabel {
  public TitledLink(String title, long key, String link) {
    super("<html><a href=''>" + title + "</a></html>");
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        BrowserUtil.browse(link);
      }
    });
  }
}
