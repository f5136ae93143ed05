// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): opens a URL in the system browser, or prints it where there is none.
package com.intellij.ide;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public final class BrowserUtil {
  public static void browse(String url) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(URI.create(url));
        return;
      }
      catch (IOException ignored) {
      }
    }
    System.out.println("browse: " + url);
  }
}
