// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): opens activated hyperlinks in the browser.
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener {
  public static final BrowserHyperlinkListener INSTANCE = new BrowserHyperlinkListener();

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) BrowserUtil.browse(e.getDescription());
  }
}
