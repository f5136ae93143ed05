// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the start-up phases of the host.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  private volatile boolean occurred;

  public boolean isOccurred() {
    return occurred;
  }

  public void setOccurred() {
    occurred = true;
  }
}
