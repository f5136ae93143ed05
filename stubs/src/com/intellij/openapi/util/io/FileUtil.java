// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): file helpers.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtil {
  public static boolean delete(File file) {
    return !file.exists() || file.delete();
  }
}
