// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): something that holds resources until it is disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
